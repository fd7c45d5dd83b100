/*
 * Denies mob griefing when the griefing entity stands within range of an active Guardian Block of
 * type 1 to 4 whose owner_name and allowed list do not match the entity's display name. The event
 * handler passes the entity's own position to the private execute, which scans a cube around it
 * and sets canGrief to false on a match. The range grows with the type: ±4 horizontally and ±2
 * vertically for type 1, ±8/±3 for type 2, ±12/±4 for type 3 and ±20/±6 for type 4; other active
 * types give no protection here.
 */
package net.dalsafen.guardianblocks.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

@EventBusSubscriber
public class GBPBlockMobGriefProcedure {
	@SubscribeEvent
	public static void onEntityGrief(EntityMobGriefingEvent event) {
		execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double gx = 0;
		double gy = 0;
		double gz = 0;
		boolean guarded = false;
		guarded = false;
		// Scan the surrounding area; the protected radius depends on the Guardian Block's active type (1 to 4)
		gx = -20;
		for (int index0 = 0; index0 < 41; index0++) {
			gy = -6;
			for (int index1 = 0; index1 < 13; index1++) {
				gz = -20;
				for (int index2 = 0; index2 < 41; index2++) {
					// The owner and allowed checks compare the mob's display name, so they only
					// exempt an entity whose name matches the owner or an entry of the form
					// ;"name".
					if (world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getBlock() == GuardianblocksModBlocks.GUARDIAN_BLOCK.get()
							&& (getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _getip7 ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_getip7) : -1) > 0
							&& !getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "owner_name").equals(entity.getDisplayName().getString()) && !getBlockNBTString(world, BlockPos.containing(x + gx, y + gy, z + gz), "allowed").contains(";\"" + entity.getDisplayName().getString() + "\"")) {
						if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _getip9 ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_getip9) : -1) == 1) {
							// Example: a type 1 block at offset (3, 2, -4) guards, while one at
							// (3, 3, 0) does not because gy exceeds 2.
							if (gx <= 4 && gx >= -4 && gy <= 2 && gy >= -2 && gz <= 4 && gz >= -4) {
								guarded = true;
							}
						} else if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _getip17 ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_getip17) : -1) == 2) {
							// Example: a type 2 block at offset (6, 3, -7) is inside ±8/±3, though
							// the same offset would fail for type 1.
							if (gx <= 8 && gx >= -8 && gy <= 3 && gy >= -3 && gz <= 8 && gz >= -8) {
								guarded = true;
							}
						} else if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _getip25 ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_getip25) : -1) == 3) {
							if (gx <= 12 && gx >= -12 && gy <= 4 && gy >= -4 && gz <= 12 && gz >= -12) {
								guarded = true;
							}
						} else if ((getPropertyByName(world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)), "active_type") instanceof IntegerProperty _getip33 ? world.getBlockState(BlockPos.containing(x + gx, y + gy, z + gz)).getValue(_getip33) : -1) == 4 && gx <= 20 && gx >= -20 && gy <= 6 && gy >= -6 && gz <= 20 && gz >= -20) {
							// The type 4 bounds equal the whole scan, so any active type 4 block
							// found by the loops protects the entity.
							guarded = true;
						}
					}
					gz = gz + 1;
				}
				gy = gy + 1;
			}
			gx = gx + 1;
		}
		if (guarded) {
			// With the null event from the public overload nothing is changed; only an
			// EntityMobGriefingEvent is acted on.
			if (event instanceof EntityMobGriefingEvent _event)
				_event.setCanGrief(false);
		}
	}

	private static Property<?> getPropertyByName(BlockState state, String propertyName) {
		for (Property<?> property : state.getProperties()) {
			if (property.getName().equals(propertyName))
				return property;
		}
		return null;
	}

	private static String getBlockNBTString(LevelAccessor world, BlockPos pos, String tag) {
		BlockEntity blockEntity = world.getBlockEntity(pos);
		if (blockEntity != null)
			return blockEntity.getPersistentData().getStringOr(tag, "");
		return "";
	}
}
