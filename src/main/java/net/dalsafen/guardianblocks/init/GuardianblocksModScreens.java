/*
 * Registers GuardianGUIScreen as the client screen for the guardian menu type and declares the
 * callback interface that the screen implements.
 */
package net.dalsafen.guardianblocks.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.dalsafen.guardianblocks.client.gui.GuardianGUIScreen;

@EventBusSubscriber(Dist.CLIENT)
public class GuardianblocksModScreens {
	@SubscribeEvent
	public static void clientLoad(RegisterMenuScreensEvent event) {
		event.register(GuardianblocksModMenus.GUARDIAN_GUI.get(), GuardianGUIScreen::new);
	}

	/**
	 * Implemented by GuardianGUIScreen; the callback passes an element type, name and state.
	 */
	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
