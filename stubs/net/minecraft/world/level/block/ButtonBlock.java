// Stand-in for the game: Minecraft's ButtonBlock, a kind of block that the mod recognises.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * An empty subclass in this stub, so it never presses or powers redstone, unlike Minecraft's
 * button.
 */
public class ButtonBlock extends Block {
	public ButtonBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
