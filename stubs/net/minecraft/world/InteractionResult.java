// Stand-in for the game: how a use of a block ended.
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS, FAIL, PASS
}
