/*
 * Handles /gb list: it reads the allowed string of the Guardian Block in view and sends it to the
 * entity's chat as a comma-separated list.
 */
package net.dalsafen.guardianblocks.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GBListProcedure {
	/**
	 * Names the players on the allowed list of the Guardian Block that the entity looks at.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		BlockEntity _blockEntity = GBLookedAtGuardianProcedure.execute(world, entity);
		if (_blockEntity == null)
			return;
		// allowed is either empty or a run of ;"name" entries. substring drops the leading ;" (two
		// characters) and the last quote, so ;"Guest2";"Guest" becomes Guest2";"Guest and then
		// Guest2, Guest.
		String allowed = _blockEntity.getPersistentData().getStringOr("allowed", "");
		// ;"A";"B" lists as A, B
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal(allowed.isEmpty() ? "No players have access to this Guardian Block." : "Players with access to this Guardian Block: " + allowed.substring(2, allowed.length() - 1).replace("\";\"", ", ")), false);
	}
}
