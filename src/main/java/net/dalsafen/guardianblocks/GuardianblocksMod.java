/*
 * Entry point of the guardianblocks mod. Its constructor receives the mod event bus and attaches
 * the block, block entity, item and menu deferred registers to it, so their entries are created
 * when the bus fires registration.
 */
package net.dalsafen.guardianblocks;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.dalsafen.guardianblocks.init.GuardianblocksModMenus;
import net.dalsafen.guardianblocks.init.GuardianblocksModItems;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlockEntities;

@Mod(GuardianblocksMod.MODID)
public class GuardianblocksMod {
	/**
	 * Every registry entry is named in this namespace, as in guardianblocks:guardian_block.
	 */
	public static final String MODID = "guardianblocks";

	public GuardianblocksMod(IEventBus modEventBus) {
		GuardianblocksModBlocks.REGISTRY.register(modEventBus);
		GuardianblocksModBlockEntities.REGISTRY.register(modEventBus);
		GuardianblocksModItems.REGISTRY.register(modEventBus);
		GuardianblocksModMenus.REGISTRY.register(modEventBus);
	}
}
