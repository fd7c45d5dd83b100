// Stand-in for the game: the damage type tags that the mod reads.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
	public static final TagKey<DamageType> IS_EXPLOSION = new TagKey<>(Identifier.parse("is_explosion"));
}
