/*
 * Defines the Guardian Block: a block with an active_type state, its own block entity holding one
 * slot, a self-renewing scheduled tick, a placement hook and a menu opened by right-click. Placing
 * it schedules the first tick, and each tick hands the position to the tick procedure and then
 * schedules the next one. setPlacedBy passes the placer to the placement procedure. On the server,
 * a right-click opens GuardianGUIMenu with the block's position carried as the menu's extra data.
 */
package net.dalsafen.guardianblocks.block;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.dalsafen.guardianblocks.block.entity.GuardianBlockBlockEntity;
import net.dalsafen.guardianblocks.procedures.GuardianBlockBlockIsPlacedByProcedure;
import net.dalsafen.guardianblocks.procedures.GuardianBlockOnTickUpdateProcedure;
import net.dalsafen.guardianblocks.world.inventory.GuardianGUIMenu;

/**
 * The Guardian Block. Its active_type (0 to 7) follows the block in its slot, and its tick runs
 * every 20 game ticks from the moment it is placed.
 */
public class GuardianBlockBlock extends Block implements EntityBlock {
	/**
	 * 0 means an empty slot or an item outside the seven; GuardianBlockSlotChangedProcedure is
	 * what writes 1 to 7.
	 */
	public static final IntegerProperty ACTIVE_TYPE = IntegerProperty.create("active_type", 0, 7);

	public GuardianBlockBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// A new block starts at 0 and keeps it until something is put in its slot.
		this.registerDefaultState(this.stateDefinition.any().setValue(ACTIVE_TYPE, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		// Without this, ACTIVE_TYPE would not be part of the block's states, and every setValue on
		// it would throw, including the one in the constructor.
		builder.add(ACTIVE_TYPE);
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// The first tick comes 20 game ticks after placement; the tests find fire still burning
		// after 19 ticks and gone after the 20th.
		world.scheduleTick(pos, this, 20);
	}

	@Override
	public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.tick(blockstate, world, pos, random);
		GuardianBlockOnTickUpdateProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		// A scheduled tick fires once, so rescheduling after the procedure is what keeps the loop
		// going; without it the procedure would run a single time.
		world.scheduleTick(pos, this, 20);
	}

	@Override
	public void setPlacedBy(Level world, BlockPos pos, BlockState blockstate, LivingEntity entity, ItemStack itemstack) {
		super.setPlacedBy(world, pos, blockstate, entity, itemstack);
		// setPlacedBy runs when an entity places the block from an item. The tests show a survival
		// placer recorded as owner_name and a creative placer not recorded.
		GuardianBlockBlockIsPlacedByProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ(), entity);
	}

	@Override
	public InteractionResult useWithoutItem(BlockState blockstate, Level world, BlockPos pos, Player entity, BlockHitResult hit) {
		super.useWithoutItem(blockstate, world, pos, entity, hit);
		// Only the server opens the menu; on the client the method goes straight to returning
		// SUCCESS.
		if (entity instanceof ServerPlayer player) {
			// Passing pos makes openMenu send the position to the client, where the menu type's
			// factory reads it back from the extra data.
			player.openMenu(new MenuProvider() {
				@Override
				public Component getDisplayName() {
					return Component.literal("Guardian Block");
				}

				@Override
				public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
					// On the server the menu is built here directly, so a fresh buffer holding pos
					// gives the constructor the same data the client receives; both sides then
					// read the position the same way.
					return new GuardianGUIMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).writeBlockPos(pos));
				}
			}, pos);
		}
		// SUCCESS is returned on both sides and for any player, so the click always counts as
		// handled.
		return InteractionResult.SUCCESS;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// Each placed Guardian Block gets its own block entity, which keeps the slot and the
		// persistent data that the commands and procedures read.
		return new GuardianBlockBlockEntity(pos, state);
	}
}
