// Stand-in for the game's renderer: prints each image and text drawn; a texture missing from the class path is an error.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		// A texture not on the class path throws here, unlike the game, which draws its
		// missing-texture pattern instead.
		if (GuiGraphicsExtractor.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) == null)
			throw new IllegalStateException("Missing texture " + texture);
		System.out.println("blit " + texture + " at " + x + "," + y + " size " + width + "x" + height);
	}

	public void text(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		System.out.println("text \"" + text.getString() + "\" at " + x + "," + y);
	}
}
