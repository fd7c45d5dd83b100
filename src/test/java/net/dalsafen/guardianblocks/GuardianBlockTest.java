/*
 * Checks the block end to end through the host: loading and registration, the owner and liquid
 * records made at placement, the screen and its slot, and the repeating tick's clearing rules and
 * box sizes. One test calls LiquidBitmapHelper directly. Most tests match printed output, so each
 * expected string must equal the host's text exactly.
 */
package net.dalsafen.guardianblocks;

import static net.dalsafen.guardianblocks.HostRun.guardian;
import static net.dalsafen.guardianblocks.HostRun.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

class GuardianBlockTest {
	@Test
	void hostLoadsTheMod() {
		String out = run();
		// The output must show the mod constructed, its setup and server-start hooks reached, each
		// registry holding the guardian entries, and gb among the server's commands.
		assertTrue(out.contains("constructed GuardianblocksMod"));
		assertTrue(out.contains("FMLCommonSetupEvent reached LiquidBitmapHelper.init"));
		assertTrue(out.contains("registered blocks [guardianblocks:guardian_block], items [guardianblocks:guardian_block], block entity types [guardianblocks:guardian_block], "
				+ "menus [guardianblocks:guardian_gui], item capabilities of [minecraft:chest, guardianblocks:guardian_block], screens of [guardianblocks:guardian_gui]"), out);
		assertTrue(out.contains("ServerStartingEvent reached LiquidBitmapHelperForgeBusEvents.serverLoad"));
		assertTrue(out.contains("server started with commands [gb]"));
	}

	@Test
	void placingRecordsTheSurvivalOwnerAndTheLiquidsAlreadyThere() {
		// Water at 3 64 0 and lava at -2 63 1 exist before placing, and water at 22 64 0 lies
		// farther off. Owner in survival places one guardian and Maker in creative another.
		String out = run("join Owner survival 0 64 -2", "set 3 64 0 minecraft:water", "set -2 63 1 minecraft:lava", "set 22 64 0 minecraft:water", "place Owner 0 64 0 guardianblocks:guardian_block",
				"show 0 64 0", "join Maker creative 5 64 5", "place Maker 0 64 8 guardianblocks:guardian_block", "show 0 64 8");
		// Each liquid array is 3467 bytes with one bit set, so only the near water and lava are
		// recorded. The creative placement's data begins with protectinglavabits and has no
		// owner_name.
		assertTrue(out.contains("0 64 0: guardianblocks:guardian_block[active_type=0] {owner_name=\"Owner\", protectinglavabits=3467 bytes, bits [11933], protectingwaterbits=3467 bytes, bits [13996]}"), out);
		assertTrue(out.contains("0 64 8: guardianblocks:guardian_block[active_type=0] {protectinglavabits"), out);
	}

	@Test
	void theScreenIsDrawnAndItsSlotSetsTheActiveType() {
		// Each insert replaces the slot's content and each show prints the state; air inserted
		// after iron empties the slot.
		String out = run("join Owner survival 0 64 -2", "place Owner 0 64 0 guardianblocks:guardian_block", "use Owner 0 64 0", "insert Owner iron_block", "show 0 64 0", "insert Owner gold_block",
				"show 0 64 0", "insert Owner diamond_block", "show 0 64 0", "insert Owner netherite_block", "show 0 64 0", "insert Owner emerald_block", "show 0 64 0", "insert Owner redstone_block",
				"show 0 64 0", "insert Owner lapis_block", "show 0 64 0", "insert Owner stone", "show 0 64 0", "insert Owner iron_block", "insert Owner air", "show 0 64 0", "key Owner 65", "key Owner 256");
		assertTrue(out.contains("blit guardianblocks:textures/screens/guardian_gui.png at 125,55 size 176x129"));
		// Eight 16x16 icons are expected on the row at y 77.
		assertEquals(8, Pattern.compile("blit guardianblocks:textures/screens/\\w+\\.png at \\d+,77 size 16x16").matcher(out).results().count());
		assertTrue(out.contains("text \"Insert block\" at 6,6"));
		// Nine shows give the digits 1 to 7 for iron through lapis, 0 for stone and 0 after air.
		assertEquals("1234567" + "00", Pattern.compile("0 64 0: guardianblocks:guardian_block\\[active_type=(\\d)]").matcher(out).results().map(m -> m.group(1)).reduce("", String::concat));
		// Key 65 leaves the screen open; 256, escape in GLFW's key codes, closes both the screen
		// and the menu.
		assertTrue(out.contains("key 65 not handled; screen open, menu open\nkey 256 handled; screen closed, menu closed"), out);
	}

	@Test
	void theTickClearsFireAndNewLiquidsFromTheType1Box() {
		// Water at 3 64 0 is older than the guardian and water at 1 64 1 newer; fire at 6 65 0
		// lies outside the type 1 box.
		String out = run("join Owner survival 0 64 -2", "set 3 64 0 minecraft:water", "place Owner 0 64 0 guardianblocks:guardian_block", "use Owner 0 64 0", "insert Owner iron_block",
				"set 2 64 2 stone", "set 2 65 2 fire", "set 1 64 1 water", "set 6 65 0 fire", "tick 19", "show 2 65 2", "tick 1", "show 2 65 2", "show 1 64 1", "show 3 64 0", "show 6 65 0");
		// After 19 ticks the fire still burns. The 20th tick since placement clears it and the new
		// water, while the recorded water and the far fire stay.
		assertTrue(out.contains("2 65 2: minecraft:fire\n1 ticks passed\n2 65 2: minecraft:air\n1 64 1: minecraft:air\n3 64 0: minecraft:water\n6 65 0: minecraft:fire"), out);
	}

	@Test
	void theTickSparesWhatItsRulesKeep() {
		// Each setup pairs a fire or liquid with what lies below or beside it: fire on netherrack,
		// soul fire on soul sand, soul soil and stone, water beside a lapis block, lava above a
		// dripstone block, and lava alone.
		String out = guardian("iron_block", "set -2 64 -1 netherrack", "set -2 65 -1 fire", "set 0 63 3 soul_sand", "set 0 64 3 soul_fire", "set 0 63 -3 soul_soil", "set 0 64 -3 soul_fire",
				"set 3 63 0 stone", "set 3 64 0 soul_fire", "set 4 64 4 lapis_block", "set 5 64 4 water", "set -4 62 0 dripstone_block", "set -4 63 0 lava", "set -3 63 -3 lava", "tick 20",
				"show -2 65 -1", "show 0 64 3", "show 0 64 -3", "show 3 64 0", "show 5 64 4", "show -4 63 0", "show -3 63 -3");
		// Only the soul fire on stone and the lone lava at -3 63 -3 are cleared.
		assertTrue(out.contains("-2 65 -1: minecraft:fire\n0 64 3: minecraft:soul_fire\n0 64 -3: minecraft:soul_fire\n3 64 0: minecraft:air\n5 64 4: minecraft:water\n-4 63 0: minecraft:lava\n"
				+ "-3 63 -3: minecraft:air"), out);
	}

	@Test
	void theTickBoxesOfType1And4() {
		// Type 1 clears within 5 sideways and 3 up or down. The corners 5 67 -5 and -5 61 5 are
		// cleared, while 6 64 0 and 0 68 0, one past each edge, stay.
		String type1 = guardian("iron_block", "set 5 67 -5 fire", "set -5 61 5 fire", "set 6 64 0 fire", "set 0 68 0 fire", "tick 20", "show 5 67 -5", "show -5 61 5", "show 6 64 0", "show 0 68 0");
		assertTrue(type1.contains("5 67 -5: minecraft:air\n-5 61 5: minecraft:air\n6 64 0: minecraft:fire\n0 68 0: minecraft:fire"), type1);
		// Type 4 reaches 21 sideways and 7 up or down, checked the same way at its corners and one
		// past.
		String type4 = guardian("netherite_block", "set 21 71 -21 fire", "set -21 57 21 fire", "set 22 64 0 fire", "set 0 72 0 fire", "tick 20", "show 21 71 -21", "show -21 57 21", "show 22 64 0",
				"show 0 72 0");
		assertTrue(type4.contains("21 71 -21: minecraft:air\n-21 57 21: minecraft:air\n22 64 0: minecraft:fire\n0 72 0: minecraft:fire"), type4);
	}

	@Test
	void theLiquidBitmapCoversItsBoxEdgesAndLeavesAWrongLengthArray() {
		// Running an empty host registers the mod, so GUARDIAN_BLOCK.get() resolves below.
		run();
		// The level is built directly and the guardian set with setBlock, so no player placement
		// takes place.
		ServerLevel level = new ServerLevel(new MinecraftServer());
		BlockPos guardian = new BlockPos(0, 64, 0);
		level.setBlock(guardian, GuardianblocksModBlocks.GUARDIAN_BLOCK.get().defaultBlockState(), 3);
		// These are opposite corners of a box spanning -21 to 21, -7 to 7 and -21 to 21, plus one
		// point just past x 21.
		LiquidBitmapHelper.recordLiquid(level, guardian, 21, 7, 21, false);
		LiquidBitmapHelper.recordLiquid(level, guardian, -21, -7, -21, false);
		LiquidBitmapHelper.recordLiquid(level, guardian, 22, 0, 0, false);
		BlockEntity blockEntity = level.getBlockEntity(guardian);
		byte[] water = blockEntity.getPersistentData().getByteArray("protectingwaterbits").orElseThrow();
		// 43 × 15 × 43 = 27735 positions at one bit each round up to 3467 bytes. The two corners
		// land in the first and last byte, and 22 0 0 is recorded nowhere.
		assertEquals(3467, water.length);
		assertEquals(1, water[0]);
		assertEquals(0x40, water[3466]);
		assertTrue(LiquidBitmapHelper.isLiquidRecorded(level, guardian, 21, 7, 21, false));
		// Water and lava are recorded separately, so the corner does not count as lava.
		assertFalse(LiquidBitmapHelper.isLiquidRecorded(level, guardian, 21, 7, 21, true));
		assertFalse(LiquidBitmapHelper.isLiquidRecorded(level, guardian, 22, 0, 0, false));
		// A lava array of the wrong length is kept as it is: recording leaves it at 10 bytes, and
		// the lookup reports nothing.
		blockEntity.getPersistentData().putByteArray("protectinglavabits", new byte[10]);
		LiquidBitmapHelper.recordLiquid(level, guardian, 0, 0, 0, true);
		assertEquals(10, blockEntity.getPersistentData().getByteArray("protectinglavabits").orElseThrow().length);
		assertFalse(LiquidBitmapHelper.isLiquidRecorded(level, guardian, 0, 0, 0, true));
	}
}
