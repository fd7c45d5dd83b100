/*
 * Sends a fixed list of GuardianBlocks command descriptions to the given entity's chat, one system
 * message per line, and does nothing for entities that are not server-side players.
 */
package net.dalsafen.guardianblocks.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class GBHelpProcedure {
	public static void execute(Entity entity) {
		// A null entity is ignored; otherwise every line below re-checks for a ServerPlayer, so
		// any other entity receives nothing.
		if (entity == null)
			return;
		// The false flag puts each message in chat rather than the action bar, keeping the lines
		// in order.
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal("GuardianBlocks Commands:"), false);
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal("gb help = Lists all GuardianBlocks commands, what they do, and how to use them. You just did this one, good job!"), false);
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal("gb add [playerName] = Allows another player access to the Guardian Block you're actively looking at. Player must be online to add. Case sensitive, and player name must be exact."), false);
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal("gb remove [playerName] = Removes a player's access to the Guardian Block you're actively looking at. Case sensitive, and player name must be exact."), false);
		if (entity instanceof ServerPlayer _player)
			_player.sendSystemMessage(Component.literal("gb list = Lists all players who have access to Guardian Block you're actively looking at."), false);
	}
}
