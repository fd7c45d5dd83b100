/*
 * Stops a non-creative player from right-clicking a block that exposes an item inventory when an
 * active Guardian Block of type 5 lies within four blocks of it on every axis and neither owns nor
 * lists that player. The event handler forwards main-hand clicks to the private execute, which
 * scans a cube around the clicked position and, when protected, cancels the event and sends an
 * action-bar notice; the handler then sets the FAIL result.
 */
package net.dalsafen.guardianblocks.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

@EventBusSubscriber
public class GBPBlockEmeraldProcedure {
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		// Right-click events fire once per hand; checking only the main hand keeps the scan and
		// the notice to one per click.
		if (event.getHand() != InteractionHand.MAIN_HAND)
			return;
		execute(event, event.getLevel(), event.getPos().getX(), event.getPos().getY(), event.getPos().getZ(), event.getEntity());
		if (event.isCanceled()) {
			// Only reached when execute cancelled the event, so the interaction reports failure
			// instead of its default result.
			event.setCancellationResult(InteractionResult.FAIL);
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Callers without an event can still trigger the notice, but nothing is cancelled because
		// the cancel step needs an ICancellableEvent.
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double gx = 0;
		double gy = 0;
		double gz = 0;
		boolean guarded = false;
		guarded = false;
		if (entity instanceof Player _plr && _plr.gameMode() == GameType.CREATIVE) {
			guarded = false;
		} else if (getBlockInventorySlotCount(world, BlockPos.containing(x, y, z)) > 0) {
			// Scan the surrounding area for an active Guardian Block of type 5 that doesn't belong to or allow this player
			gx = -20;
			// Scans offsets -20..20 on x and z and -6..6 on y, 41*13*41 = 21,853 positions, though
			// the final test accepts only offsets within -4..4, so blocks found farther out never
			// set guarded.
			for (int index0 = 0; index0 < 41; index0++) {
				gy = -6;
				for (int index1 = 0; index1 < 13; index1++) {
					gz = -20;
					for (int index2 = 0; index2 < 41; index2++) {
						// A block with no active_type property yields -1, and one with no block
						// entity yields empty names, so an ownerless active block guards against
						// everyone; allowed entries are matched in the form ;"name".
						if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == GuardianblocksModBlocks.GUARDIAN_BLOCK.get()
								&& (getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _getip7 ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_getip7) : -1) > 0
								&& !getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "owner_name").equals(entity.getDisplayName().getString())
								&& !getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "allowed").contains(";\"" + entity.getDisplayName().getString() + "\"")
								&& (getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _getip14 ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_getip14) : -1) == 5 && gx <= 4 && gx >= -4 && gy <= 4 && gy >= -4 && gz <= 4 && gz >= -4) {
							// guarded is never reset, so one matching block anywhere in range is
							// enough.
							guarded = true;
						}
						gz = gz + 1;
					}
					gy = gy + 1;
				}
				gx = gx + 1;
			}
			if (guarded) {
				if (event instanceof ICancellableEvent _cancellable)
					_cancellable.setCanceled(true);
				if (entity instanceof ServerPlayer _player)
					_player.sendSystemMessage(Component.literal("Sorry, you are not allowed to open that."), true);
			}
		}
	}

	private static int getBlockInventorySlotCount(LevelAccessor world, BlockPos pos) {
		ResourceHandler<ItemResource> capability = null;
		if (world instanceof ILevelExtension levelExtension)
			capability = levelExtension.getCapability(Capabilities.Item.BLOCK, pos, null);
		// Returns 0 when the level has no capability support or the position exposes no item
		// handler, which skips the scan entirely.
		return capability != null ? capability.size() : 0;
	}

	private static Property<?> getPropertyByName(BlockState state, String propertyName) {
		for (Property<?> property : state.getProperties()) {
			if (property.getName().equals(propertyName))
				return property;
		}
		return null;
	}

	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity blockEntity = world.getBlockEntity(pos);
		if (blockEntity != null)
			return blockEntity.getPersistentData().getStringOr(tag, "");
		return "";
	}
}
