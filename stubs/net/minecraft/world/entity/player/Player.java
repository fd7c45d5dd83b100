// Stand-in for the game: a player, with a game mode, an inventory and the menu it has open.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	@Nullable
	public AbstractContainerMenu containerMenu;

	protected Player(Level level, String name) {
		super(level, name);
	}

	public abstract GameType gameMode();

	public boolean isCreative() {
		return gameMode() == GameType.CREATIVE;
	}

	@Override
	public float getEyeHeight() {
		return 1.62F;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Closes the open menu and, where this is the client's player, its screen.
	 */
	public void closeContainer() {
		// Null here, while the game's player never holds a null menu and falls back to its
		// inventory menu.
		containerMenu = null;
		if (Minecraft.getInstance().player == this)
			Minecraft.getInstance().setScreen(null);
	}
}
