// Stand-in for the game: a player on the server; its messages are printed, and a menu it opens is shown on the client.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
	private GameType gameMode = GameType.SURVIVAL;
	private int containerCounter;

	public ServerPlayer(ServerLevel level, String name) {
		super(level, name);
	}

	@Override
	public GameType gameMode() {
		return gameMode;
	}

	public void setGameMode(GameType gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * overlay true shows the message on the action bar, false in chat.
	 */
	public void sendSystemMessage(Component message, boolean overlay) {
		System.out.println("[" + getDisplayName().getString() + (overlay ? " action bar] " : " chat] ") + message.getString());
	}

	/**
	 * The server's menu comes from the provider; the client builds its own from the menu type and a
	 * buffer holding the position, and shows it in its screen.
	 */
	public void openMenu(MenuProvider provider, BlockPos pos) {
		// Any menu already open is replaced without being closed here, and the id never wraps; the
		// game closes the open menu first and counts ids from 1 to 100.
		containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
		Minecraft.getInstance().player = this;
		MenuScreens.create(containerMenu.getType(), Minecraft.getInstance(), containerCounter, provider.getDisplayName(), new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos));
	}
}
