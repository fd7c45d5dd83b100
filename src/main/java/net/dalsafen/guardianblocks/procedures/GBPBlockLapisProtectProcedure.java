/*
 * Shields animals and NPCs from player attacks and from explosion damage while an active Guardian
 * Block of type 7 sits within four blocks of them on every axis. Both event handlers pass the
 * target's position to the private execute, which scans a cube around it and cancels the event
 * when protected. A player attacker who owns the block or is in its allowed list is let through;
 * explosions carry no attacker and are always blocked.
 */
package net.dalsafen.guardianblocks.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.Npc;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

@EventBusSubscriber
public class GBPBlockLapisProtectProcedure {
	@SubscribeEvent
	public static void onEntityAttacked(AttackEntityEvent event) {
		if (event.getTarget() != null) {
			Entity attacker = event.getEntity();
			// Only a ServerPlayer in creative mode skips the check; any other attacker goes
			// through the scan.
			if (attacker instanceof ServerPlayer player && player.isCreative())
				return;
			if (event.getTarget() instanceof Animal || event.getTarget() instanceof Npc) {
				execute(event, event.getTarget().level(), event.getTarget().getX(), event.getTarget().getY(), event.getTarget().getZ(), attacker);
			}
		}
	}

	@SubscribeEvent
	public static void onEntityHurt(LivingIncomingDamageEvent event) {
		if (event.getEntity() != null && event.getSource().is(DamageTypeTags.IS_EXPLOSION)) {
			if (event.getEntity() instanceof Animal || event.getEntity() instanceof Npc) {
				// Passing a null attacker means no one is exempt, so explosions near a type 7
				// block are cancelled regardless of who caused them.
				execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), null);
			}
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity attacker) {
		execute(null, world, x, y, z, attacker);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity attacker) {
		double gx = 0;
		double gy = 0;
		double gz = 0;
		boolean guarded = false;
		// A missing attacker gets an empty name so the string comparisons below need no null
		// check.
		String attackerName = attacker != null ? attacker.getDisplayName().getString() : "";
		// Scan the surrounding area for an active Guardian Block of type 7 protecting this position
		gx = -20;
		for (int index0 = 0; index0 < 41; index0++) {
			gy = -6;
			for (int index1 = 0; index1 < 13; index1++) {
				gz = -20;
				for (int index2 = 0; index2 < 41; index2++) {
					if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == GuardianblocksModBlocks.GUARDIAN_BLOCK.get()
							&& (getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _getip7 ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_getip7) : -1) > 0) {
						String owner = getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "owner_name");
						String allowed = getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "allowed");
						// Protection applies when there is no attacker, or when the attacker is
						// neither the owner_name nor listed as ;"name" in allowed.
						if (attacker == null || !(owner.equals(attackerName) || allowed.contains(";\"" + attackerName + "\""))) {
							// Example: a type 7 block at offset (3, -4, 2) guards the target; one
							// at (5, 0, 0) does not, since gx exceeds 4.
							if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _getip14 ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_getip14) : -1) == 7 && gx <= 4 && gx >= -4 && gy <= 4 && gy >= -4 && gz <= 4 && gz >= -4) {
								guarded = true;
							}
						}
					}
					gz = gz + 1;
				}
				gy = gy + 1;
			}
			gx = gx + 1;
		}
		if (guarded) {
			// Both subscribed events are cancellable; through the public overload the event is
			// null and the scan result is dropped.
			if (event instanceof ICancellableEvent _cancellable)
				_cancellable.setCanceled(true);
		}
	}

	private static Property<?> getPropertyByName(BlockState state, String propertyName) {
		for (Property<?> property : state.getProperties()) {
			if (property.getName().equals(propertyName))
				return property;
		}
		// A null result makes the active_type test fall back to -1, which never passes the > 0
		// check.
		return null;
	}

	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity blockEntity = world.getBlockEntity(pos);
		if (blockEntity != null)
			return blockEntity.getPersistentData().getStringOr(tag, "");
		return "";
	}
}
