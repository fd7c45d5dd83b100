/*
 * Declares the guardian block's block entity type in a deferred register and exposes that block
 * entity as an item-handler capability. The type is built lazily, so the block it is tied to is
 * looked up only when the register runs.
 */
package net.dalsafen.guardianblocks.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.transfer.item.WorldlyContainerWrapper;
import net.dalsafen.guardianblocks.block.entity.GuardianBlockBlockEntity;

@EventBusSubscriber
public class GuardianblocksModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "guardianblocks");
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GuardianBlockBlockEntity>> GUARDIAN_BLOCK = register("guardian_block",
			GuardianblocksModBlocks.GUARDIAN_BLOCK, GuardianBlockBlockEntity::new);

	/**
	 * The block holder is read inside the supplier lambda, so the block is fetched during
	 * registration and not when this class loads.
	 */
	private static <T extends BlockEntity> DeferredHolder<BlockEntityType<?>, BlockEntityType<T>> register(String registryname, DeferredHolder<Block, Block> block,
			BlockEntityType.BlockEntitySupplier<T> supplier) {
		return REGISTRY.register(registryname, () -> new BlockEntityType<>(supplier, block.get()));
	}

    /**
     * Registering the capability calls GUARDIAN_BLOCK.get(), so this handler relies on the block
     * entity type having been registered before it runs.
     */
    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // GuardianBlockBlockEntity is a WorldlyContainer. The context is passed through so that
        // side-specific slot access applies.
        event.registerBlockEntity(
            Capabilities.Item.BLOCK,
            GUARDIAN_BLOCK.get(),
            (blockEntity, context) -> new WorldlyContainerWrapper(blockEntity, context)
        );
    }
}
