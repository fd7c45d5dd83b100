/*
 * Stops non-creative entities from breaking blocks near an active guardian block unless they own
 * it or are on its allowed list. The NeoForge break handler and the public entry both run one
 * private routine, which scans nearby positions for guardians. Only the event path can cancel the
 * break; either path can send a refusal message to a server player. Two helpers read the
 * guardian's block-state property and its block-entity persistent data during the scan.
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
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

@EventBusSubscriber
public class GBPBlocksProcedure {
	@SubscribeEvent
	public static void onBlockBreak(BreakBlockEvent event) {
		// The event is passed along so the routine can cancel it, and the broken block's integer
		// position is widened to doubles.
		execute(event, event.getLevel(), event.getPos().getX(), event.getPos().getY(), event.getPos().getZ(), event.getPlayer());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// With no event there is nothing to cancel, so this path can only notify the player.
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// These hold the offset from the broken block to the guardian candidate, sweeping -20..20,
		// -6..6 and -20..20.
		double _loopX_neg = 0;
		double _loopY_neg = 0;
		double _loopZ_neg = 0;
		boolean is_protected = false;
		is_protected = false;
		// Non-player entities fall back to GameType.DEFAULT, which is not CREATIVE, so they are
		// still checked, while creative players skip the scan entirely.
		if (!((entity instanceof Player _plr ? _plr.gameMode() : GameType.DEFAULT) == GameType.CREATIVE)) {
			// Scan the surrounding area for active guardian blocks whose protected range covers this position
			_loopX_neg = -20;
			// 41 steps cover X offsets -20 to 20 and the Y loop's 13 steps cover -6 to 6, so each
			// break reads 41*13*41 = 21,853 positions.
			for (int index0 = 0; index0 < 41; index0++) {
				_loopY_neg = -6;
				for (int index1 = 0; index1 < 13; index1++) {
					_loopZ_neg = -20;
					for (int index2 = 0; index2 < 41; index2++) {
						// A guardian counts only if its active_type is above 0 (a missing property
						// reads as -1), the breaker's display name differs from owner_name, and
						// allowed lacks the entry ;"Name" for that name.
						if ((world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)).getBlock() == GuardianblocksModBlocks.GUARDIAN_BLOCK.get()
								&& (getPropertyByName(world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)), "active_type") instanceof IntegerProperty _getip4
										? world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)).getValue(_getip4)
										: -1) > 0
								&& !getBlockNBTString(world, BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg), "owner_name").equals(entity.getDisplayName().getString())
								&& !getBlockNBTString(world, BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg), "allowed").contains(";\"" + entity.getDisplayName().getString() + "\""))) {
							// Each tier protects a box sized by active_type, and the box is
							// symmetric, so the offset from the broken block equals the distance
							// from the guardian. For example, a tier-1 guardian 5 blocks east
							// falls outside ±4 and does not protect, but a tier-2 guardian at the
							// same spot does.
							if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)), "active_type") instanceof IntegerProperty _getip10
									? world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)).getValue(_getip10)
									: -1) == 1) {
								if (_loopX_neg <= 4 && _loopX_neg >= -4 && _loopY_neg <= 2 && _loopY_neg >= -2 && _loopZ_neg <= 4 && _loopZ_neg >= -4) {
									is_protected = true;
								}
							} else if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)), "active_type") instanceof IntegerProperty _getip12
									? world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)).getValue(_getip12)
									: -1) == 2) {
								if (_loopX_neg <= 8 && _loopX_neg >= -8 && _loopY_neg <= 3 && _loopY_neg >= -3 && _loopZ_neg <= 8 && _loopZ_neg >= -8) {
									is_protected = true;
								}
							} else if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)), "active_type") instanceof IntegerProperty _getip14
									? world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)).getValue(_getip14)
									: -1) == 3) {
								if (_loopX_neg <= 12 && _loopX_neg >= -12 && _loopY_neg <= 4 && _loopY_neg >= -4 && _loopZ_neg <= 12 && _loopZ_neg >= -12) {
									is_protected = true;
								}
							} else if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)), "active_type") instanceof IntegerProperty _getip16
									? world.getBlockState(BlockPos.containing(x + _loopX_neg, y + _loopY_neg, z + _loopZ_neg)).getValue(_getip16)
									: -1) == 4 && _loopX_neg <= 20 && _loopX_neg >= -20 && _loopY_neg <= 6 && _loopY_neg >= -6 && _loopZ_neg <= 20 && _loopZ_neg >= -20) {
								is_protected = true;
							}
						}
						_loopZ_neg = _loopZ_neg + 1;
					}
					_loopY_neg = _loopY_neg + 1;
				}
				_loopX_neg = _loopX_neg + 1;
			}
			// The scan never stops early, so one matching guardian is enough and later ones cannot
			// clear the flag.
			if (is_protected == true) {
				if (event instanceof ICancellableEvent _cancellable) {
					_cancellable.setCanceled(true);
				}
				// Passing true shows the text as an overlay above the hotbar rather than in chat.
				if (entity instanceof ServerPlayer _player)
					_player.sendSystemMessage(Component.literal("Sorry, you are not able to break blocks here."), true);
			}
		}
	}

	/**
	 * This returns null when the state has no property of that name, which callers turn into -1.
	 */
	private static Property<?> getPropertyByName(BlockState blockstate, String propName) {
		for (Property<?> property : blockstate.getProperties())
			if (property.getName().equals(propName))
				return property;
		return null;
	}

	/**
	 * This yields an empty string when there is no block entity or the tag is absent, so the owner
	 * and allowed checks never see null.
	 */
	private static String getBlockNBTString(LevelAccessor world, BlockPos blockPos, String tag) {
		BlockEntity blockEntity = world.getBlockEntity(blockPos);
		if (blockEntity != null)
			return blockEntity.getPersistentData().getStringOr(tag, "");
		return "";
	}
}
