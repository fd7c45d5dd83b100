/*
 * Registers the item form of guardian_block as a BlockItem. The supplier calls
 * GUARDIAN_BLOCK.get() only during item registration, which comes after block registration, so the
 * block exists by then.
 */
package net.dalsafen.guardianblocks.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.dalsafen.guardianblocks.GuardianblocksMod;

public class GuardianblocksModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(BuiltInRegistries.ITEM, GuardianblocksMod.MODID);
	public static final DeferredHolder<Item, Item> GUARDIAN_BLOCK = REGISTRY.register("guardian_block", () -> new BlockItem(GuardianblocksModBlocks.GUARDIAN_BLOCK.get(), new Item.Properties()));
}
