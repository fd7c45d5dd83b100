/*
 * Runs when a guardian block is placed. A survival-mode player placing it on the server becomes
 * its owner under owner_name, and a block update pushes the change out. It then sweeps a box
 * around the block and reports the offset of each water or lava cell to
 * LiquidBitmapHelper.recordLiquid.
 */
package net.dalsafen.guardianblocks.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dalsafen.guardianblocks.LiquidBitmapHelper;

public class GuardianBlockBlockIsPlacedByProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double _loopX = 0;
		double _loopY = 0;
		double _loopZ = 0;
		if (entity instanceof Player _plr && (_plr.gameMode() == GameType.SURVIVAL && !world.isClientSide())) {
			BlockPos _bp = BlockPos.containing(x, y, z);
			BlockEntity _blockEntity = world.getBlockEntity(_bp);
			BlockState _bs = world.getBlockState(_bp);
			if (_blockEntity != null)
				_blockEntity.getPersistentData().putString("owner_name", entity.getDisplayName().getString());
			if (world instanceof Level _level)
				_level.sendBlockUpdated(_bp, _bs, _bs, 3);
		}
		// Offsets -21..21, -7..7 and -21..21 reach one block past the largest protection box, and
		// the sweep runs for any placer, not only owners.
		_loopX = -21;
		for (int index0 = 0; index0 < 43; index0++) {
			_loopY = -7;
			for (int index1 = 0; index1 < 15; index1++) {
				_loopZ = -21;
				for (int index2 = 0; index2 < 43; index2++) {
					if (!world.isClientSide()) {
						if (world.getBlockState(BlockPos.containing(x + _loopX, y + _loopY, z + _loopZ)).getBlock() == Blocks.WATER) {
							// Offsets are relative to the guardian's position, and the last
							// argument is true for lava and false for water.
							LiquidBitmapHelper.recordLiquid(world, BlockPos.containing(x, y, z), _loopX, _loopY, _loopZ, false);
						}
						if (world.getBlockState(BlockPos.containing(x + _loopX, y + _loopY, z + _loopZ)).getBlock() == Blocks.LAVA) {
							LiquidBitmapHelper.recordLiquid(world, BlockPos.containing(x, y, z), _loopX, _loopY, _loopZ, true);
						}
					}
					_loopZ = _loopZ + 1;
				}
				_loopY = _loopY + 1;
			}
			_loopX = _loopX + 1;
		}
	}
}
