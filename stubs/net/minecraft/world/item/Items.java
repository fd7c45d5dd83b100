// Stand-in for the game: air and the item of each vanilla block.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item AIR = BuiltInRegistries.ITEM.register(Identifier.parse("air"), new Item(new Item.Properties()));

	static {
		Block air = Blocks.AIR; // registers the vanilla blocks first
		for (Block block : BuiltInRegistries.BLOCK) {
			Identifier id = BuiltInRegistries.BLOCK.getKey(block);
			// Even water and lava get items here, while the game gives them none.
			if (block != air && id.getNamespace().equals("minecraft"))
				BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
		}
	}
}
