/*
 * Checks what an armed guardian refuses inside its box and allows outside it, using
 * HostRun.guardian with Owner's guardian at 0 64 0 and Guest as the other player. Refusals show as
 * the action-bar messages in the constants and as cancelled actions. The last test posts
 * right-click events straight to NeoForge's event bus.
 */
package net.dalsafen.guardianblocks;

import static net.dalsafen.guardianblocks.HostRun.guardian;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.dalsafen.guardianblocks.block.GuardianBlockBlock;
import net.dalsafen.guardianblocks.init.GuardianblocksModBlocks;

class ProtectionTest {
	/**
	 * CommandTest also matches this when a name has been removed or was never added.
	 */
	static final String BREAK_REFUSED = "[Guest action bar] Sorry, you are not able to break blocks here.";
	static final String PLACE_REFUSED = "[Guest action bar] Sorry, you are not able to place blocks here.";

	@Test
	void breakingIsRefusedToAllButTheOwnerAndCreativePlayers() {
		// Stone at 2 64 2 is inside the type 1 box and 5 64 0 outside it. The owner may break
		// inside, and so may Guest after rejoining in creative.
		String out = guardian("iron_block", "set 2 64 2 stone", "break Guest 2 64 2", "show 2 64 2", "set 5 64 0 stone", "break Guest 5 64 0", "break Owner 2 64 2", "set 1 64 1 stone",
				"join Guest creative 3 64 3", "break Guest 1 64 1");
		assertTrue(out.contains(BREAK_REFUSED + "\nbreaking minecraft:stone at 2 64 2 was cancelled\n2 64 2: minecraft:stone\n"), out);
		assertTrue(out.contains("Guest broke the block at 5 64 0\nOwner broke the block at 2 64 2\n"), out);
		assertTrue(out.contains("Guest broke the block at 1 64 1"), out);
	}

	@Test
	void placingIsRefusedToAllButTheOwnerAndCreativePlayers() {
		// Placing splits the same way: Guest is refused at 2 65 2, allowed at 5 64 0, and allowed
		// anywhere once in creative.
		String out = guardian("iron_block", "place Guest 2 65 2 stone", "show 2 65 2", "place Guest 5 64 0 stone", "place Owner 1 64 1 stone", "join Guest creative 3 64 3", "place Guest 2 65 2 stone");
		assertTrue(out.contains(PLACE_REFUSED + "\nplacing minecraft:stone at 2 65 2 was cancelled\n2 65 2: minecraft:air\n"), out);
		assertTrue(out.contains("Guest placed minecraft:stone at 5 64 0\nOwner placed minecraft:stone at 1 64 1\n"), out);
		assertTrue(out.contains("Guest placed minecraft:stone at 2 65 2"), out);
	}

	@Test
	void placingADoorIsRefusedInTheBox() {
		// multiplace places a block made of more than one part. The refused door at 2 64 2 leaves
		// no upper half, and the one at 5 64 0 stands whole.
		String out = guardian("iron_block", "multiplace Guest 2 64 2 oak_door", "show 2 65 2", "multiplace Guest 5 64 0 oak_door", "show 5 65 0");
		assertTrue(out.contains(PLACE_REFUSED + "\nplacing minecraft:oak_door at 2 64 2 was cancelled\n2 65 2: minecraft:air\n"), out);
		assertTrue(out.contains("5 65 0: minecraft:oak_door"), out);
	}

	@Test
	void mobGriefingIsDeniedInTheBoxOfTypes1To4() {
		// Type 3 stops a zombie at 1 64 1 but not one at 13 64 0, past its 12-block edge; type 5
		// does not stop griefing at all.
		assertTrue(guardian("diamond_block", "spawn z1 zombie 1 64 1", "grief z1", "spawn z2 zombie 13 64 0", "grief z2").contains("z1 may not grief\nspawned zombie z2 at 13 64 0\nz2 may grief"));
		assertTrue(guardian("emerald_block", "spawn z1 zombie 1 64 1", "grief z1").contains("z1 may grief"));
	}

	@Test
	void anExplosionLeavesTheBlocksOfTheBox() {
		// The type 1 box reaches 4 sideways, so the blast at 4 64 0 keeps 3 64 0 and 4 65 0 and
		// removes only the stone at 5 64 0 and 6 64 1.
		String out = guardian("iron_block", "set 3 64 0 stone", "set 4 65 0 stone", "set 5 64 0 stone", "set 6 64 1 stone", "explode 4 64 0 3", "show 3 64 0", "show 4 65 0");
		assertTrue(out.contains("the explosion at 4 64 0 removed 2 blocks: [5 64 0, 6 64 1]\n3 64 0: minecraft:stone\n4 65 0: minecraft:stone"), out);
	}

	@Test
	void emeraldRefusesOpeningContainersToOthers() {
		// Emerald refuses Guest the chest at 2 64 0 but lets the owner open it. Stone is not a
		// container and passes, and the chest at 6 64 0 is out of range.
		String out = guardian("emerald_block", "set 2 64 0 chest", "set 2 64 1 stone", "set 6 64 0 chest", "use Guest 2 64 0", "use Owner 2 64 0", "use Guest 2 64 1", "use Guest 6 64 0");
		assertTrue(out.contains("[Guest action bar] Sorry, you are not allowed to open that.\nusing minecraft:chest at 2 64 0 was cancelled: FAIL\n"
				+ "Owner used minecraft:chest at 2 64 0: SUCCESS, its 27 slots opened\nGuest used minecraft:stone at 2 64 1: PASS\nGuest used minecraft:chest at 6 64 0: SUCCESS"), out);
	}

	@Test
	void redstoneRefusesSwitchesToOthers() {
		// Button, door, trapdoor and lever are refused to Guest, four messages in all. The chest,
		// the air at 0 64 -1 and the owner's lever all pass.
		String out = guardian("redstone_block", "set 1 64 0 stone_button", "set 1 64 1 oak_door", "set 1 64 2 oak_trapdoor", "set 1 64 3 lever", "set 2 64 0 chest", "use Guest 1 64 0",
				"use Guest 1 64 1", "use Guest 1 64 2", "use Guest 1 64 3", "use Guest 2 64 0", "use Guest 0 64 -1", "use Owner 1 64 3");
		assertEquals(4, out.split("Sorry, you are not allowed to interact with that.", -1).length - 1, out);
		assertFalse(out.matches("(?s).*Guest used minecraft:(stone_button|oak_door|oak_trapdoor|lever).*"), out);
		assertTrue(out.contains("Guest used minecraft:chest at 2 64 0: SUCCESS, its 27 slots opened\nGuest used minecraft:air at 0 64 -1: PASS\nOwner used minecraft:lever at 1 64 3: PASS"), out);
	}

	@Test
	void lapisSparesAnimalsAndNpcsFromOthersAndExplosions() {
		// Guest may not hit the cow or the villager but may hit the zombie, and the owner may hit
		// the cow. c2 at 5 64 0 is out of range, and the blast at 2 64 0 hurts only the zombie.
		String out = guardian("lapis_block", "spawn c1 cow 2 64 0", "spawn v1 villager 2 64 1", "spawn z1 zombie 2 64 2", "attack Guest c1", "attack Guest v1", "attack Guest z1", "attack Owner c1",
				"spawn c2 cow 5 64 0", "attack Guest c2", "explode 2 64 0 2");
		// A hit takes health to 19.0; z1 drops on to 15.0 after the blast.
		assertTrue(out.contains("Guest's attack on c1 was cancelled\nGuest's attack on v1 was cancelled\nz1 was hurt, health 19.0\nc1 was hurt, health 19.0\n"), out);
		assertTrue(out.contains("c2 was hurt, health 19.0"), out);
		assertTrue(out.contains("z1 was hurt, health 15.0"), out);
		assertTrue(out.contains("c1 took no damage") && out.contains("v1 took no damage"), out);
	}

	@Test
	void theBoxesAtTheirEdges() {
		// Each row holds an item and its box's sideways and vertical reach, h and v.
		String[][] types = {{"iron_block", "4", "2"}, {"gold_block", "8", "3"}, {"diamond_block", "12", "4"}, {"netherite_block", "20", "6"}};
		for (String[] type : types) {
			int h = Integer.parseInt(type[1]), v = Integer.parseInt(type[2]);
			// For iron, with h 4 and v 2: placing at 4 64 -4 and 0 66 0 is refused, and at 5 64 0
			// and 0 67 0 allowed. Breaking the corner is refused and 5 64 0 allowed. A zombie at
			// -4 62 0 may not grief but one at 0 61 0 may. A blast at 4 64 4 removes only 5 64 4.
			String out = guardian(type[0], "place Guest " + h + " 64 " + -h + " stone", "place Guest 0 " + (64 + v) + " 0 stone", "place Guest " + (h + 1) + " 64 0 stone",
					"place Guest 0 " + (65 + v) + " 0 stone", "break Guest " + h + " 64 " + -h, "break Guest " + (h + 1) + " 64 0", "spawn z1 zombie " + -h + " " + (64 - v) + " 0", "grief z1",
					"spawn z2 zombie 0 " + (63 - v) + " 0", "grief z2", "set " + h + " 64 " + h + " stone", "set " + (h + 1) + " 64 " + h + " stone", "explode " + h + " 64 " + h + " 1");
			assertEquals(2, out.split("Sorry, you are not able to place blocks here.", -1).length - 1, out);
			assertEquals(1, out.split("Sorry, you are not able to break blocks here.", -1).length - 1, out);
			assertTrue(out.contains("z1 may not grief") && out.contains("z2 may grief"), out);
			assertTrue(out.contains("removed 1 blocks: [" + (h + 1) + " 64 " + h + "]"), out);
		}
		// Emerald, redstone and lapis each reach 4 in every direction: the edge at 4 is guarded
		// and one further is not.
		String out = guardian("emerald_block", "set 4 68 -4 chest", "set 5 64 0 chest", "use Guest 4 68 -4", "use Guest 5 64 0");
		assertTrue(out.contains("was cancelled: FAIL\nGuest used minecraft:chest at 5 64 0: SUCCESS"), out);
		out = guardian("redstone_block", "set -4 60 4 lever", "set 0 59 0 lever", "use Guest -4 60 4", "use Guest 0 59 0");
		assertTrue(out.contains("using minecraft:lever at -4 60 4 was cancelled: FAIL\nGuest used minecraft:lever at 0 59 0: PASS"), out);
		out = guardian("lapis_block", "spawn c1 cow 4 68 4", "spawn c2 cow 0 64 5", "attack Guest c1", "attack Guest c2");
		assertTrue(out.contains("Guest's attack on c1 was cancelled\nc2 was hurt"), out);
	}

	@Test
	void anUnarmedGuardianRefusesNothing() {
		// Air in the slot leaves active_type at 0, and nothing is refused.
		String out = guardian("air", "place Guest 1 64 1 stone", "break Guest 1 64 1");
		assertTrue(out.contains("Guest placed minecraft:stone at 1 64 1\nGuest broke the block at 1 64 1"), out);
	}

	@Test
	void onlyTheMainHandOfARightClickIsChecked() {
		// The empty run registers the mod. The guardian is then set straight into a new level as
		// type 5 and then 6, beside a chest or a lever.
		HostRun.run();
		ServerLevel level = new ServerLevel(new MinecraftServer());
		for (int type : new int[] {5, 6}) {
			level.setBlock(new BlockPos(0, 64, 0), GuardianblocksModBlocks.GUARDIAN_BLOCK.get().defaultBlockState().setValue(GuardianBlockBlock.ACTIVE_TYPE, type), 3);
			level.setBlock(new BlockPos(1, 64, 0), (type == 5 ? Blocks.CHEST : Blocks.LEVER).defaultBlockState(), 3);
			ServerPlayer guest = new ServerPlayer(level, "Guest");
			// For both types, the main-hand click is cancelled and the off-hand click is not.
			assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(guest, InteractionHand.MAIN_HAND, new BlockPos(1, 64, 0))).isCanceled());
			assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(guest, InteractionHand.OFF_HAND, new BlockPos(1, 64, 0))).isCanceled());
		}
	}
}
