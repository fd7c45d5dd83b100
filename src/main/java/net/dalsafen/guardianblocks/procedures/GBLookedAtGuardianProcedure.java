/*
 * Shared lookup for the add, remove and list procedures, which stop as soon as it returns null. It
 * traces a ray from the entity and returns the block entity only when the block hit is a Guardian
 * Block; otherwise it tells a server player why.
 */
package net.dalsafen.guardianblocks.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

public class GBLookedAtGuardianProcedure {
	/**
	 * Returns the block entity of the Guardian Block that the entity looks at, the first block within
	 * 5 of its eyes. Otherwise the entity is told so in chat, and null is returned.
	 */
	public static BlockEntity execute(LevelAccessor world, Entity entity) {
		// The trace reaches 5 blocks from the entity and ignores fluids. Any solid block in
		// between, such as stone in front of the guardian, is the block that gets checked.
		BlockPos _bp = ((BlockHitResult) entity.pick(5, 0, false)).getBlockPos();
		// The check is by block type, so the block entity returned is always a Guardian Block's
		// own.
		if (world.getBlockState(_bp).getBlock() == GuardianblocksModBlocks.GUARDIAN_BLOCK.get())
			return world.getBlockEntity(_bp);
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal("You must be looking at a Guardian Block to use this command."), false);
		return null;
	}
}
