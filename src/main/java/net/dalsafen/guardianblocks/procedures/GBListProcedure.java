package net.dalsafen.guardianblocks.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.BlockHitResult;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

public class GBListProcedure {
	/**
	 * Names the players on the allowed list of the Guardian Block that the entity looks at.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		BlockPos _bp = ((BlockHitResult) entity.pick(5, 0, false)).getBlockPos();
		String message;
		if (world.getBlockState(_bp).getBlock() != GuardianblocksModBlocks.GUARDIAN_BLOCK.get()) {
			message = "You must be looking at a Guardian Block to use this command.";
		} else {
			String allowed = world.getBlockEntity(_bp).getPersistentData().getStringOr("allowed", "");
			// ;"A";"B" lists as A, B
			message = allowed.isEmpty() ? "No players have access to this Guardian Block." : "Players with access to this Guardian Block: " + allowed.substring(2, allowed.length() - 1).replace("\";\"", ", ");
		}
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal(message), false);
	}
}
