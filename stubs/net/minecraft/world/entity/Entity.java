// Stand-in for the game: an entity with a name, a position and a view direction, which can pick the block it looks at.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class Entity {
	private final Level level;
	private final String name;
	private double x, y, z;
	private double viewX, viewY, viewZ = 1;

	public Entity(Level level, String name) {
		this.level = level;
		this.name = name;
	}

	public Level level() {
		return level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Component getDisplayName() {
		return Component.literal(name);
	}

	public float getEyeHeight() {
		return 0;
	}

	public void lookAt(double targetX, double targetY, double targetZ) {
		double dx = targetX - x, dy = targetY - (y + getEyeHeight()), dz = targetZ - z;
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		viewX = dx / length;
		viewY = dy / length;
		viewZ = dz / length;
	}

	/**
	 * The first block other than air (and other than a liquid, unless hitFluids) on the ray from the
	 * eyes along the view, within hitDistance.
	 */
	public HitResult pick(double hitDistance, float partialTicks, boolean hitFluids) {
		double eyeY = y + getEyeHeight();
		BlockPos pos = BlockPos.containing(x, eyeY, z);
		// Samples the ray every 0.01 blocks here, unlike the game's exact ray trace, so a block
		// crossed only at a corner can be skipped.
		for (double distance = 0; distance <= hitDistance; distance += 0.01) {
			pos = BlockPos.containing(x + viewX * distance, eyeY + viewY * distance, z + viewZ * distance);
			BlockState state = level.getBlockState(pos);
			if (!state.isAir() && (hitFluids || (state.getBlock() != Blocks.WATER && state.getBlock() != Blocks.LAVA)))
				return new BlockHitResult(pos);
		}
		// When nothing is hit, this still gives a block hit at the last position sampled, while
		// the game gives a miss.
		return new BlockHitResult(pos);
	}
}
