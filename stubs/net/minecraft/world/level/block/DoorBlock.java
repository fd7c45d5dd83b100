// Stand-in for the game: Minecraft's DoorBlock, a kind of block that the mod recognises.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * An empty subclass in this stub, so it never opens or closes, unlike Minecraft's door.
 */
public class DoorBlock extends Block {
	public DoorBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
