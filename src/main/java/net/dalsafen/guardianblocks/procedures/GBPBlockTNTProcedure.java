/*
 * Protects blocks inside the box of any active guardian block from explosions. The Detonate
 * handler filters the explosion's list of affected positions, asking isGuarded about each one.
 * isGuarded scans offsets within 20, 6 and 20 blocks for a guardian whose active_type box covers
 * the position. Owners and allowed lists play no part, so a guardian shields its area from every
 * explosion.
 */
package net.dalsafen.guardianblocks.procedures;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

@EventBusSubscriber
public class GBPBlockTNTProcedure {

	@SubscribeEvent
	public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
		Level world = event.getLevel();
		List<BlockPos> affectedBlocks = event.getAffectedBlocks();
		// removeIf edits the event's own list in place, so the explosion still goes off but the
		// guarded positions are not destroyed.
		affectedBlocks.removeIf(pos -> isGuarded(world, pos.getX(), pos.getY(), pos.getZ()));
	}

	private static boolean isGuarded(LevelAccessor world, int x, int y, int z) {
		final int GUARD_RANGE_X = 20;
		final int GUARD_RANGE_Y = 6;
		final int GUARD_RANGE_Z = 20;
		double gx = -GUARD_RANGE_X;
		// Each loop runs range*2+1 times, giving 41, 13 and 41 offsets centred on the position.
		for (int i = 0; i < GUARD_RANGE_X * 2 + 1; i++) {
			double gy = -GUARD_RANGE_Y;
			for (int j = 0; j < GUARD_RANGE_Y * 2 + 1; j++) {
				double gz = -GUARD_RANGE_Z;
				for (int k = 0; k < GUARD_RANGE_Z * 2 + 1; k++) {
					BlockPos guardPos = BlockPos.containing(x + gx, y + gy, z + gz);
					if (world.getBlockState(guardPos).getBlock() == GuardianblocksModBlocks.GUARDIAN_BLOCK.get()) {
						Property<?> activeTypeProp = getPropertyByName(world.getBlockState(guardPos), "active_type");
						int activeType = activeTypeProp instanceof IntegerProperty ip ? world.getBlockState(guardPos).getValue(ip) : -1;
						// Types 1 to 4 give boxes with half-widths 4, 2, 4; 8, 3, 8; 12, 4, 12;
						// and 20, 6, 20. Any other positive type, such as 6, leaves insideRadius
						// false.
						if (activeType > 0) {
							boolean insideRadius = false;
							if (activeType == 1) {
								insideRadius = Math.abs(gx) <= 4 && Math.abs(gy) <= 2 && Math.abs(gz) <= 4;
							} else if (activeType == 2) {
								insideRadius = Math.abs(gx) <= 8 && Math.abs(gy) <= 3 && Math.abs(gz) <= 8;
							} else if (activeType == 3) {
								insideRadius = Math.abs(gx) <= 12 && Math.abs(gy) <= 4 && Math.abs(gz) <= 12;
							} else if (activeType == 4) {
								insideRadius = Math.abs(gx) <= 20 && Math.abs(gy) <= 6 && Math.abs(gz) <= 20;
							}

							// Returns at the first covering guardian, so the rest of the scan is
							// skipped.
							if (insideRadius) {
								return true;
							}
						}
					}
					gz++;
				}
				gy++;
			}
			gx++;
		}
		return false;
	}


	/**
	 * Returns null when the state has no property of that name, which reads as active type -1.
	 */
	private static Property<?> getPropertyByName(BlockState state, String propertyName) {
		for (Property<?> property : state.getProperties()) {
			if (property.getName().equals(propertyName)) {
				return property;
			}
		}
		return null;
	}

	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String NBTTag) {
		BlockEntity blockEntity = world.getBlockEntity(pos);
		if (blockEntity != null) {
			return blockEntity.getPersistentData().getStringOr(NBTTag, "");
		}
		return "";
	}
}
