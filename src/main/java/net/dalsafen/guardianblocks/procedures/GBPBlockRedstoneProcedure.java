/*
 * Stops non-creative players from using buttons, doors, trapdoors and levers near an active
 * guardian block set to active_type 6, unless they own it or are on its allowed list. The
 * right-click handler passes the clicked position to the private execute. That method first checks
 * what kind of block was clicked and only then scans nearby positions for guardians. A refused
 * click is cancelled and given a FAIL result.
 */
package net.dalsafen.guardianblocks.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

@EventBusSubscriber
public class GBPBlockRedstoneProcedure {
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		// Right-click fires once per hand, so only the main hand is handled. This keeps it to one
		// check and one message per click; a refused click ends with FAIL, so the game does not
		// try it again with the off hand.
		if (event.getHand() != InteractionHand.MAIN_HAND)
			return;
		// execute may cancel the event, so the result is set only after it returns.
		execute(event, event.getLevel(), event.getPos().getX(), event.getPos().getY(), event.getPos().getZ(), event.getEntity());
		if (event.isCanceled())
			event.setCancellationResult(InteractionResult.FAIL);
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// The creative exemption checks ServerPlayer only, so on the client side a creative player
		// still runs the scan.
		if (entity instanceof ServerPlayer _serverPlayer && _serverPlayer.isCreative())
			return;
		double gx = 0;
		double gy = 0;
		double gz = 0;
		boolean guarded = false;
		BlockState clickedState = world.getBlockState(BlockPos.containing(x, y, z));
		// Any other clicked block returns without a scan, so this handler never refuses use of
		// other blocks.
		if (isRedstoneComponent(clickedState)) {
			gx = -20;
			// The loops walk the same 41 by 13 by 41 offsets as the placement checks, but only
			// offsets within 4 on every axis can match.
			for (int index0 = 0; index0 < 41; index0++) {
				gy = -6;
				for (int index1 = 0; index1 < 13; index1++) {
					gz = -20;
					for (int index2 = 0; index2 < 41; index2++) {
						// Only active_type 6 guards interaction, with a box of ±4 on all three
						// axes; types 1 to 4 do not. A type 6 guardian at offset (3, -4, 2)
						// refuses the click; one at (5, 0, 0) does not.
						if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == GuardianblocksModBlocks.GUARDIAN_BLOCK.get()
								&& ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) > 0
										&& !getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "owner_name").equals(entity.getDisplayName().getString())
										&& !getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "allowed").contains(";\"" + entity.getDisplayName().getString() + "\""))
								&& ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _prop ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_prop) : -1) == 6
										&& (gx <= 4 && gx >= -4) && ((gy <= 4 && gy >= -4) && (gz <= 4 && gz >= -4))))
							guarded = true;
						gz = gz + 1;
					}
					gy = gy + 1;
				}
				gx = gx + 1;
			}
			if (guarded) {
				if (event instanceof ICancellableEvent _cancellable) {
					_cancellable.setCanceled(true);
				}
				if (entity instanceof ServerPlayer _player)
					_player.sendSystemMessage(Component.literal("Sorry, you are not allowed to interact with that."), true);
			}
		}
	}

	/**
	 * Buttons, doors and trapdoors are matched by class, so every variant of each counts; levers
	 * are matched as the single vanilla block.
	 */
	private static boolean isRedstoneComponent(BlockState state) {
		Block block = state.getBlock();
		return block instanceof ButtonBlock || block instanceof DoorBlock || block instanceof TrapDoorBlock || block == Blocks.LEVER;
	}

	/**
	 * Returns null when the state lacks the property, which reads as active type -1.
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
	 * Empty when there is no block entity or no such tag.
	 */
	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String NBTTag) {
		BlockEntity blockEntity = world.getBlockEntity(pos);
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getStringOr(NBTTag, "");
		}
		return "";
	}
}
