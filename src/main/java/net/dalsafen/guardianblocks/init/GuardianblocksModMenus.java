/*
 * Registers the guardian_gui menu type. IMenuTypeExtension.create wraps the (id, inventory,
 * buffer) constructor, so the client builds its GuardianGUIMenu from the extra data that openMenu
 * sent, which holds the block position.
 */
package net.dalsafen.guardianblocks.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.dalsafen.guardianblocks.GuardianblocksMod;
import net.dalsafen.guardianblocks.world.inventory.GuardianGUIMenu;

public class GuardianblocksModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.MENU, GuardianblocksMod.MODID);
	public static final DeferredHolder<MenuType<?>, MenuType<GuardianGUIMenu>> GUARDIAN_GUI = REGISTRY.register("guardian_gui", () -> IMenuTypeExtension.create(GuardianGUIMenu::new));
}
