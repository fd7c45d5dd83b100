// Stand-in for the game: an entity with health, hurt through NeoForge's incoming damage event.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
	private float health = 20;

	public LivingEntity(Level level, String name) {
		super(level, name);
	}

	public float getHealth() {
		return health;
	}

	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount)).isCanceled())
			return false;
		// Health can fall below zero here, while the game clamps it at zero and applies armour and
		// death.
		health -= amount;
		return true;
	}
}
