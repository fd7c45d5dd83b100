// Stand-in for the game: the kind of entity that animals are.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Animal extends LivingEntity {
	protected Animal(Level level, String name) {
		super(level, name);
	}
}
