/*
 * A client-side container screen for the guardian menu: the constructor copies the menu's world,
 * block position and player, and extractBackground paints a fixed panel texture followed by a row
 * of eight 16x16 icons. Everything drawn, including the title label from extractLabels, is placed
 * relative to leftPos/topPos, so the panel and icons move together when the screen is centred.
 * Escape is intercepted in keyPressed to close the container, and every other key is left to the
 * default screen handling.
 */
package net.dalsafen.guardianblocks.client.gui;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.dalsafen.guardianblocks.init.GuardianblocksModScreens;
import net.dalsafen.guardianblocks.world.inventory.GuardianGUIMenu;

public class GuardianGUIScreen extends AbstractContainerScreen<GuardianGUIMenu> implements GuardianblocksModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	private static final Identifier BACKGROUND = Identifier.parse("guardianblocks:textures/screens/guardian_gui.png");
	private static final Identifier IRON_ICON = Identifier.parse("guardianblocks:textures/screens/block_of_iron_texture_je3_be3.png");
	private static final Identifier GOLD_ICON = Identifier.parse("guardianblocks:textures/screens/block_of_gold_texture_je5_be3.png");
	private static final Identifier DIAMOND_ICON = Identifier.parse("guardianblocks:textures/screens/block_of_diamond_texture_je4_be3.png");
	private static final Identifier NETHERITE_ICON = Identifier.parse("guardianblocks:textures/screens/block_of_netherite_texture_je1_be1.png");
	private static final Identifier EMERALD_ICON = Identifier.parse("guardianblocks:textures/screens/block_of_emerald_texture_je4_be3.png");
	private static final Identifier REDSTONE_ICON = Identifier.parse("guardianblocks:textures/screens/block_of_redstone_texture_je2_be2.png");
	private static final Identifier LAPIS_ICON = Identifier.parse("guardianblocks:textures/screens/block_of_lapis_lazuli_texture_je3_be3.png");
	private static final Identifier ARROW_ICON = Identifier.parse("guardianblocks:textures/screens/arrow.png");

	public GuardianGUIScreen(GuardianGUIMenu container, Inventory inventory, Component text) {
		// The 176x129 passed here become imageWidth and imageHeight, which size both the panel and
		// the background blit below.
		super(container, inventory, text, 176, 129);
		// The position and player come from the menu instance, so the screen reads the same values
		// the menu was opened with.
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.extractRenderState(guiGraphics, mouseX, mouseY, partialTicks);
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.extractBackground(guiGraphics, mouseX, mouseY, partialTicks);
		// Passing imageWidth/imageHeight as both the drawn size and the texture size maps the
		// whole background texture once onto the 176x129 panel.
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, this.leftPos, this.topPos, 0.0F, 0.0F, imageWidth, imageHeight, imageWidth, imageHeight);
		// Icons step 18 px apart from x = 8 (8, 26, 44, ..., 134), all at y = 22; the last one
		// ends at 150, inside the 176-wide panel.
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, IRON_ICON, this.leftPos + 8, this.topPos + 22, 0.0F, 0.0F, 16, 16, 16, 16);
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, GOLD_ICON, this.leftPos + 26, this.topPos + 22, 0.0F, 0.0F, 16, 16, 16, 16);
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, DIAMOND_ICON, this.leftPos + 44, this.topPos + 22, 0.0F, 0.0F, 16, 16, 16, 16);
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, NETHERITE_ICON, this.leftPos + 62, this.topPos + 22, 0.0F, 0.0F, 16, 16, 16, 16);
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, EMERALD_ICON, this.leftPos + 80, this.topPos + 22, 0.0F, 0.0F, 16, 16, 16, 16);
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, REDSTONE_ICON, this.leftPos + 98, this.topPos + 22, 0.0F, 0.0F, 16, 16, 16, 16);
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, LAPIS_ICON, this.leftPos + 116, this.topPos + 22, 0.0F, 0.0F, 16, 16, 16, 16);
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, ARROW_ICON, this.leftPos + 134, this.topPos + 22, 0.0F, 0.0F, 16, 16, 16, 16);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// The key code is compared against the platform Escape constant, so the check depends on
		// the physical key and not on any rebinding.
		int key = InputConstants.getKey(event).getValue();
		if (key == InputConstants.KEY_ESCAPE) {
			this.minecraft.player.closeContainer();
			// Returning true stops super.keyPressed from also handling Escape.
			return true;
		}
		return super.keyPressed(event);
	}

	@Override
	protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
		// Drawn at (6, 6) from the panel corner without a drop shadow (false); the text comes from
		// the translation key, so it changes with the language files.
		guiGraphics.text(font, Component.translatable("gui.guardianblocks.guardian_gui.label_insert_block"), 6, 6, -12829636, false);
	}

	@Override
	public void init() {
		super.init();
	}
}
