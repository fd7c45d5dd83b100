// Stand-in for the loader: events about a block of a level; placing one by an entity can be cancelled.
package net.neoforged.neoforge.event.level;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.util.BlockSnapshot;

public abstract class BlockEvent extends Event {
	private final LevelAccessor level;
	private final BlockPos pos;

	protected BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
		this.level = level;
		// The state is dropped, unlike NeoForge's BlockEvent, whose getState returns it.
		this.pos = pos;
	}

	public LevelAccessor getLevel() {
		return level;
	}

	public BlockPos getPos() {
		return pos;
	}

	public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
		@Nullable
		private final Entity entity;

		public EntityPlaceEvent(LevelAccessor level, BlockPos pos, BlockState placedBlock, @Nullable Entity entity) {
			super(level, pos, placedBlock);
			// Keeps no placed block or snapshot, unlike NeoForge, whose getPlacedBlock returns the
			// new state.
			this.entity = entity;
		}

		@Nullable
		public Entity getEntity() {
			return entity;
		}
	}

	/**
	 * Placing a thing of several blocks; getPos() is the first of them.
	 */
	public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
		private final List<BlockSnapshot> blockSnapshots;

		public EntityMultiPlaceEvent(LevelAccessor level, List<BlockSnapshot> blockSnapshots, BlockState placedBlock, @Nullable Entity entity) {
			super(level, blockSnapshots.get(0).getPos(), placedBlock, entity);
			this.blockSnapshots = blockSnapshots;
		}

		public List<BlockSnapshot> getReplacedBlockSnapshots() {
			return blockSnapshots;
		}
	}
}
