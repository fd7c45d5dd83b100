// Stand-in for the game: Minecraft's game modes.
package net.minecraft.world.level;

public enum GameType {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

	public static final GameType DEFAULT = SURVIVAL;
}
