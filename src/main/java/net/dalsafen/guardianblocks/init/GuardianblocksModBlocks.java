/*
 * Declares the mod's block register and its one entry, guardian_block, built as a
 * GuardianBlockBlock with default block properties. The supplier runs only when the register fires
 * on the mod bus, so GUARDIAN_BLOCK.get() works only after that.
 */
package net.dalsafen.guardianblocks.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.dalsafen.guardianblocks.GuardianblocksMod;
import net.dalsafen.guardianblocks.block.GuardianBlockBlock;

public class GuardianblocksModBlocks {
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(BuiltInRegistries.BLOCK, GuardianblocksMod.MODID);
	public static final DeferredHolder<Block, Block> GUARDIAN_BLOCK = REGISTRY.register("guardian_block", () -> new GuardianBlockBlock(BlockBehaviour.Properties.of()));
}
