/*
 * Handles /gb add. It finds the Guardian Block the entity looks at, tests the rules in a fixed
 * order and either appends the name to the block's allowed string or explains the refusal. The
 * reply goes to the entity only if it is a server player.
 */
package net.dalsafen.guardianblocks.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GBAddProcedure {
	/**
	 * The owner of the Guardian Block that the entity looks at gives an online player, named
	 * exactly, access by appending ;"name" to allowed once.
	 */
	public static void execute(LevelAccessor world, Entity entity, String playerName) {
		if (entity == null)
			return;
		BlockEntity _blockEntity = GBLookedAtGuardianProcedure.execute(world, entity);
		if (_blockEntity == null)
			return;
		CompoundTag _data = _blockEntity.getPersistentData();
		// The quotes keep entries whole: ;"Guest" is not contained in ;"Guest2", because the
		// character after Guest there is 2, not a quote.
		String entry = ";\"" + playerName + "\"";
		String message;
		// Rules are checked as owner, then online, then duplicate. Ownership is a plain comparison
		// of display names, and an absent owner_name reads as an empty string. The online test
		// uses exact equals, so guest does not match Guest.
		if (!_data.getStringOr("owner_name", "").equals(entity.getDisplayName().getString())) {
			message = "Only the owner of this Guardian Block can add players.";
		} else if (world.getServer().getPlayerList().getPlayers().stream().noneMatch(_online -> _online.getDisplayName().getString().equals(playerName))) {
			message = playerName + " is not online. Player names are case sensitive and must be exact.";
		} else if (_data.getStringOr("allowed", "").contains(entry)) {
			message = playerName + " already has access to this Guardian Block.";
		} else {
			_data.putString("allowed", _data.getStringOr("allowed", "") + entry);
			// Marks the block entity for saving; through its override this also reruns the slot
			// procedure, which rewrites the unchanged active_type.
			_blockEntity.setChanged();
			message = playerName + " now has access to this Guardian Block.";
		}
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal(message), false);
	}
}
