// Stand-in for the loader: one block of a level as it was before a placement.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;

public class BlockSnapshot {
	private final BlockPos pos;

	public BlockSnapshot(BlockPos pos) {
		this.pos = pos;
	}

	public BlockPos getPos() {
		return pos;
	}
}
