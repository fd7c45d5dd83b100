/*
 * Cancels a NeoForge multi-block placement when any position it fills lies within reach of an
 * active guardian block that neither names the placing entity as owner nor allows it. The handler
 * passes each replaced snapshot position to the private execute. That method scans nearby offsets
 * for guardian blocks and tests each one against the box its active_type gives. Creative-mode
 * players skip the scan. The public overload has no event, so it can only send the refusal
 * message.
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
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

/**
 * Stops multi-block placements by anyone other than the owner or an allowed player when one of the
 * placed positions lies inside the box of an active guardian block.
 */
@EventBusSubscriber
public class GBPBlockMultiPlaceProcedure {
	@SubscribeEvent
	public static void onBlockMultiPlace(BlockEvent.EntityMultiPlaceEvent event) {
		// Each block of the thing is checked, until one is refused.
		for (BlockSnapshot snapshot : event.getReplacedBlockSnapshots()) {
			// Once one position cancels the event, the rest are skipped, so the player gets at
			// most one message. An event already cancelled by another listener is not checked at
			// all.
			if (!event.isCanceled())
				execute(event, event.getLevel(), snapshot.getPos().getX(), snapshot.getPos().getY(), snapshot.getPos().getZ(), event.getEntity());
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	/**
	 * Offsets gx, gy and gz run from -20 to 20, -6 to 6 and -20 to 20. That is the largest box any
	 * active_type grants, so every guardian that could cover the position is visited.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double gx = 0;
		double gy = 0;
		double gz = 0;
		boolean guarded = false;
		gx = -20;
		guarded = false;
		// Creative players fall into the empty branch and are never refused; other players and
		// non-player entities are checked.
		if ((entity instanceof Player player && player.gameMode() == GameType.CREATIVE)) {
		} else {
			for (int index0 = 0; index0 < 41; index0++) {
				gy = -6;
				for (int index1 = 0; index1 < 13; index1++) {
					gz = -20;
					for (int index2 = 0; index2 < 41; index2++) {
						// A guardian counts only if three things hold: its active_type is above
						// zero, its owner_name tag differs from the entity's display name, and its
						// allowed tag lacks that name written as ;"name". A missing property reads
						// as -1, and a missing block entity gives empty strings.
						if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == GuardianblocksModBlocks.GUARDIAN_BLOCK.get()
								&& ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) > 0
										&& !getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "owner_name").equals(entity.getDisplayName().getString())
										&& !getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "allowed").contains(";\"" + entity.getDisplayName().getString() + "\""))) {
							// Box half-sizes by active_type: 1 gives 4, 2, 4; 2 gives 8, 3, 8; 3
							// gives 12, 4, 12; 4 gives 20, 6, 20. Other values never guard. For
							// example, a guardian at offset (5, 0, 0) blocks the placement with
							// type 2 but not with type 1.
							if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) == 1) {
								if ((gx <= 4 && gx >= -4) && ((gy <= 2 && gy >= -2) && (gz <= 4 && gz >= -4))) {
									guarded = true;
								}
							} else {
								if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) == 2) {
									if ((gx <= 8 && gx >= -8) && ((gy <= 3 && gy >= -3) && (gz <= 8 && gz >= -8))) {
										guarded = true;
									}
								} else {
									if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) == 3) {
										if ((gx <= 12 && gx >= -12) && ((gy <= 4 && gy >= -4) && (gz <= 12 && gz >= -12))) {
											guarded = true;
										}
									} else {
										if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) == 4) {
											if ((gx <= 20 && gx >= -20) && ((gy <= 6 && gy >= -6) && (gz <= 20 && gz >= -20))) {
												guarded = true;
											}
										}
									}
								}
							}
						}
						// The scan does not stop at the first match; guarded only ever goes from
						// false to true.
						gz = gz + 1;
					}
					gy = gy + 1;
				}
				gx = gx + 1;
			}
			if (guarded) {
				// With a null event, as from the public overload, nothing is cancelled and only
				// the message is sent.
				if (event instanceof ICancellableEvent _cancellable) {
					_cancellable.setCanceled(true);
				}
				// The true flag shows the text in the action bar rather than in chat.
				if (entity instanceof ServerPlayer _player)
					_player.sendSystemMessage(Component.literal("Sorry, you are not able to place blocks here."), true);
			}
		}
	}

	/**
	 * Returns null when the state has no property of that name, which the callers turn into an
	 * active type of -1.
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
	 * Gives an empty string when the position has no block entity or the tag is absent.
	 */
	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String NBTTag) {
		BlockEntity blockEntity = world.getBlockEntity(pos);
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getStringOr(NBTTag, "");
		}
		return "";
	}
}
