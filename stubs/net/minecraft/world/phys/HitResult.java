// Stand-in for the game: where a ray ended.
package net.minecraft.world.phys;

public abstract class HitResult {
}
