// Stand-in for the game: the vanilla blocks that the mod names, and those the host offers.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
	/**
	 * Every entry here is a plain block with default properties, so air, water, lava, fire and the
	 * lever act alike in this stub, unlike Minecraft, where each has its own block class and
	 * settings.
	 */
	public static final Block AIR = register("air");
	public static final Block STONE = register("stone");
	public static final Block WATER = register("water");
	public static final Block LAVA = register("lava");
	public static final Block FIRE = register("fire");
	public static final Block SOUL_FIRE = register("soul_fire");
	public static final Block NETHERRACK = register("netherrack");
	public static final Block SOUL_SAND = register("soul_sand");
	public static final Block SOUL_SOIL = register("soul_soil");
	public static final Block DRIPSTONE_BLOCK = register("dripstone_block");
	public static final Block IRON_BLOCK = register("iron_block");
	public static final Block GOLD_BLOCK = register("gold_block");
	public static final Block DIAMOND_BLOCK = register("diamond_block");
	public static final Block NETHERITE_BLOCK = register("netherite_block");
	public static final Block EMERALD_BLOCK = register("emerald_block");
	public static final Block REDSTONE_BLOCK = register("redstone_block");
	public static final Block LAPIS_BLOCK = register("lapis_block");
	public static final Block LEVER = register("lever");
	public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.of()));
	public static final Block OAK_DOOR = register("oak_door", new DoorBlock(BlockBehaviour.Properties.of()));
	public static final Block STONE_BUTTON = register("stone_button", new ButtonBlock(BlockBehaviour.Properties.of()));
	public static final Block OAK_TRAPDOOR = register("oak_trapdoor", new TrapDoorBlock(BlockBehaviour.Properties.of()));

	private static Block register(String name) {
		return register(name, new Block(BlockBehaviour.Properties.of()));
	}

	private static Block register(String name, Block block) {
		return BuiltInRegistries.BLOCK.register(Identifier.parse(name), block);
	}
}
