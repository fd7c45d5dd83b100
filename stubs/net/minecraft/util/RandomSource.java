// Stand-in for the game: Minecraft's random source, which the mod only passes along.
package net.minecraft.util;

public interface RandomSource {
	static RandomSource create() {
		return new RandomSource() {
		};
	}
}
