/*
 * Cancels a single block placement by a non-creative entity when the target position falls inside
 * the box of an active guardian block that neither names the entity as owner nor allows it. The
 * handler passes the event position to the private execute. That method scans every offset within
 * 20, 6 and 20 blocks for guardian blocks and tests each against the box its active_type gives.
 * The public overload has no event, so it can only warn.
 */
package net.dalsafen.guardianblocks.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

@EventBusSubscriber
public class GBPBlockPlaceProcedure {
	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		// The position is where the new block goes, so a guardian counts if it reaches that spot,
		// wherever the player stands.
		execute(event, event.getLevel(), event.getPos().getX(), event.getPos().getY(), event.getPos().getZ(), event.getEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double gx = 0;
		double gy = 0;
		double gz = 0;
		boolean guarded = false;
		gx = -20;
		guarded = false;
		// Only a Player in creative mode is exempt; a non-player entity placing a block is checked
		// like a survival player.
		if ((entity instanceof Player player && player.gameMode() == GameType.CREATIVE)) {
		} else {
			// 41, 13 and 41 steps cover offsets -20..20, -6..6 and -20..20. That is the type 4
			// box, which contains every smaller box.
			for (int index0 = 0; index0 < 41; index0++) {
				gy = -6;
				for (int index1 = 0; index1 < 13; index1++) {
					gz = -20;
					for (int index2 = 0; index2 < 41; index2++) {
						// Names are compared through getDisplayName, so the owner_name and allowed
						// tags must hold that exact text. Allowed entries are found only as
						// ;"name", so each entry needs a leading semicolon and quotes.
						if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == GuardianblocksModBlocks.GUARDIAN_BLOCK.get()
								&& ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) > 0
										&& !getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "owner_name").equals(entity.getDisplayName().getString())
										&& !getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "allowed").contains(";\"" + entity.getDisplayName().getString() + "\""))) {
							// Box half-sizes by active_type: 1 gives 4, 2, 4; 2 gives 8, 3, 8; 3
							// gives 12, 4, 12; 4 gives 20, 6, 20. A type 3 guardian at offset
							// (-10, 4, 12) guards the position; one at (-10, 5, 0) does not.
							if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) == 1) {
								if ((gx <= 4 && gx >= -4) && ((gy <= 2 && gy >= -2) && (gz <= 4 && gz >= -4))) {
									guarded = true;
								}
							} else if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) == 2) {
								if ((gx <= 8 && gx >= -8) && ((gy <= 3 && gy >= -3) && (gz <= 8 && gz >= -8))) {
									guarded = true;
								}
							} else if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) == 3) {
								if ((gx <= 12 && gx >= -12) && ((gy <= 4 && gy >= -4) && (gz <= 12 && gz >= -12))) {
									guarded = true;
								}
							} else if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) == 4) {
								if ((gx <= 20 && gx >= -20) && ((gy <= 6 && gy >= -6) && (gz <= 20 && gz >= -20))) {
									guarded = true;
								}
							}
						}
						gz = gz + 1;
					}
					gy = gy + 1;
				}
				gx = gx + 1;
			}
			// Cancelling stops the placement, and a ServerPlayer also gets the message in the
			// action bar.
			if (guarded) {
				if (event instanceof ICancellableEvent _cancellable) {
					_cancellable.setCanceled(true);
				}
				if (entity instanceof ServerPlayer _player)
					_player.sendSystemMessage(Component.literal("Sorry, you are not able to place blocks here."), true);
			}
		}
	}

	/**
	 * Returns null when no property has the name, so the caller's instanceof test fails and the
	 * type reads as -1.
	 */
	private static Property<?> getPropertyByName(BlockState state, String propertyName) {
		for (Property<?> property : state.getProperties()) {
			if (property.getName().equals(propertyName)) {
				return property;
			}
		}
		return null;
	}

	/**
	 * An empty string comes back when the position has no block entity or the tag is absent.
	 */
	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String NBTTag) {
		BlockEntity blockEntity = world.getBlockEntity(pos);
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getStringOr(NBTTag, "");
		}
		return "";
	}
}
