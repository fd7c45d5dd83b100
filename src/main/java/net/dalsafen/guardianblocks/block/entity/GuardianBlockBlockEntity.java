/*
 * Keeps the guardian's single stack and turns every change into a fresh active_type: setChanged
 * passes the current stack, with this block entity's position, to
 * GuardianBlockSlotChangedProcedure. The persistent data that the /gb commands edit lives on this
 * same object.
 */
package net.dalsafen.guardianblocks.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlockEntities;
import net.dalsafen.guardianblocks.procedures.GuardianBlockSlotChangedProcedure;

/**
 * Holds the guardian's one slot, reached from every face, and its persistent data.
 */
public class GuardianBlockBlockEntity extends BlockEntity implements WorldlyContainer {
	/**
	 * Starts as EMPTY rather than null, so the slot procedure can read its item before anything is
	 * inserted. setItem stores the given stack object itself.
	 */
	private ItemStack stack = ItemStack.EMPTY;

	public GuardianBlockBlockEntity(BlockPos position, BlockState state) {
		super(GuardianblocksModBlockEntities.GUARDIAN_BLOCK.get(), position, state);
	}

	@Override
	public int getContainerSize() {
		return 1;
	}

	@Override
	public ItemStack getItem(int index) {
		// The index is not checked; with a container size of 1, the only slot is 0.
		return stack;
	}

	@Override
	public void setItem(int index, ItemStack stack) {
		this.stack = stack;
	}

	@Override
	public int[] getSlotsForFace(Direction side) {
		return new int[]{0};
	}

	/**
	 * Every change to the slot ends here, so active_type is set again from the slot.
	 */
	@Override
	public void setChanged() {
		super.setChanged();
		// The /gb add and remove procedures also call setChanged after editing persistent data;
		// the slot procedure then writes the same active_type again.
		GuardianBlockSlotChangedProcedure.execute(this.level, this.worldPosition.getX(), this.worldPosition.getY(), this.worldPosition.getZ(), this.stack);
	}
}
