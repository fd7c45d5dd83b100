/*
 * Called from the block entity's setChanged with its position and stack. It compares the stack's
 * item against seven block items and stores the matching number in the Guardian Block's state at
 * that position.
 */
package net.dalsafen.guardianblocks.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.dalsafen.guardianblocks.block.GuardianBlockBlock;

/**
 * Sets active_type from the block in the guardian's slot, in the order of the screen's icons: iron 1,
 * gold 2, diamond 3, netherite 4, emerald 5, redstone 6 and lapis 7. An empty slot or any other
 * item gives 0.
 */
public class GuardianBlockSlotChangedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, ItemStack itemstack) {
		Item[] types = {Blocks.IRON_BLOCK.asItem(), Blocks.GOLD_BLOCK.asItem(), Blocks.DIAMOND_BLOCK.asItem(), Blocks.NETHERITE_BLOCK.asItem(), Blocks.EMERALD_BLOCK.asItem(),
				Blocks.REDSTONE_BLOCK.asItem(), Blocks.LAPIS_BLOCK.asItem()};
		int active_type = 0;
		for (int index0 = 0; index0 < types.length; index0++) {
			// At most one item matches; index0 + 1 leaves 0 for no match, and lapis at index 6
			// gives 7.
			if (itemstack.getItem() == types[index0])
				active_type = index0 + 1;
		}
		// containing floors each coordinate, turning the doubles back into the block's position.
		BlockPos _pos = BlockPos.containing(x, y, z);
		BlockState _bs = world.getBlockState(_pos);
		// Flag 3 updates neighbours and sends the change to clients. The state at the position
		// must carry ACTIVE_TYPE, or setValue throws.
		world.setBlock(_pos, _bs.setValue(GuardianBlockBlock.ACTIVE_TYPE, active_type), 3);
	}
}
