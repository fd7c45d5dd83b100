/*
 * Drives the /gb commands through HostRun.guardian, where Owner has an iron-armed guardian at 0 64
 * 0 and Guest is online, and checks the chat and stored data that result. Chat lines show as [Name
 * chat], each command is echoed as Name ran /gb ..., and show prints a block's state with its
 * persistent data.
 */
package net.dalsafen.guardianblocks;

import static net.dalsafen.guardianblocks.HostRun.guardian;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest {
	static final String LOOKING = "[Owner chat] You must be looking at a Guardian Block to use this command.";

	@Test
	void helpPrintsTheFiveLinesInChat() {
		String out = guardian("iron_block", "Owner /gb help");
		// split with limit -1 keeps trailing pieces, so the piece count minus one is how many
		// times [Owner chat] appears.
		assertEquals(5, out.split("\\[Owner chat] ", -1).length - 1, out);
		assertTrue(out.contains("[Owner chat] GuardianBlocks Commands:\n[Owner chat] gb help = "), out);
		assertTrue(out.contains("[Owner chat] gb list = Lists all players who have access to Guardian Block you're actively looking at.\nOwner ran /gb help"), out);
	}

	@Test
	void theOwnerAddsAnOnlinePlayerOnce() {
		// A first add succeeds, and Guest can then break stone at 2 64 2. A second add reports a
		// duplicate, guest and Nobody are not online, and Guest, who is not the owner, is refused
		// while the data stays the same.
		String out = guardian("iron_block", "look Owner 0 64 0", "Owner /gb add Guest", "show 0 64 0", "set 2 64 2 stone", "break Guest 2 64 2", "Owner /gb add Guest", "Owner /gb add guest",
				"Owner /gb add Nobody", "look Guest 0 64 0", "Guest /gb add Guest", "show 0 64 0");
		assertTrue(out.contains("[Owner chat] Guest now has access to this Guardian Block.\nOwner ran /gb add Guest\n0 64 0: guardianblocks:guardian_block[active_type=1] {owner_name=\"Owner\", allowed=\";\"Guest\"\"}"), out);
		assertTrue(out.contains("Guest broke the block at 2 64 2\n[Owner chat] Guest already has access to this Guardian Block."), out);
		assertTrue(out.contains("[Owner chat] guest is not online.") && out.contains("[Owner chat] Nobody is not online."), out);
		assertTrue(out.contains("[Guest chat] Only the owner of this Guardian Block can add players.\nGuest ran /gb add Guest\n0 64 0: guardianblocks:guardian_block[active_type=1] {owner_name=\"Owner\", allowed=\";\"Guest\"\"}"), out);
	}

	@Test
	void theOwnerRemovesAName() {
		// Guest cannot remove itself. After the owner removes Guest, its break is refused again,
		// and a second removal reports the name missing.
		String out = guardian("iron_block", "look Owner 0 64 0", "Owner /gb add Guest", "look Guest 0 64 0", "Guest /gb remove Guest", "Owner /gb remove Guest", "set 2 64 2 stone",
				"break Guest 2 64 2", "Owner /gb remove Guest");
		assertTrue(out.contains("[Guest chat] Only the owner of this Guardian Block can remove players.\nGuest ran /gb remove Guest\n[Owner chat] Guest no longer has access to this Guardian Block."), out);
		assertTrue(out.contains(ProtectionTest.BREAK_REFUSED + "\nbreaking minecraft:stone at 2 64 2 was cancelled\n[Owner chat] Guest is not on this Guardian Block's list."), out);
	}

	@Test
	void listNamesTheAllowedPlayers() {
		// Guest2 joins so it can be added; the list keeps the order of adding.
		String out = guardian("iron_block", "look Owner 0 64 0", "Owner /gb list", "join Guest2 survival 5 64 5", "Owner /gb add Guest2", "Owner /gb add Guest", "Owner /gb list");
		assertTrue(out.contains("[Owner chat] No players have access to this Guardian Block."), out);
		assertTrue(out.contains("[Owner chat] Players with access to this Guardian Block: Guest2, Guest"), out);
	}

	@Test
	void anAllowedNameMustMatchWhole() {
		// With only Guest2 allowed, Guest is refused and Guest2 may break, so a name never matches
		// the start of a longer one.
		String out = guardian("iron_block", "look Owner 0 64 0", "join Guest2 survival 5 64 5", "Owner /gb add Guest2", "set 2 64 2 stone", "break Guest 2 64 2", "break Guest2 2 64 2");
		assertTrue(out.contains(ProtectionTest.BREAK_REFUSED + "\nbreaking minecraft:stone at 2 64 2 was cancelled\nGuest2 broke the block at 2 64 2"), out);
	}

	@Test
	void eachCommandNeedsAGuardianInReach() {
		// Stone at 0 65 -1 sits between Owner's eyes and the guardian, so the first three commands
		// find none. Rejoining at 0 64 -6 puts it 6 blocks off, past the 5-block reach, so list
		// fails too: four refusals, and no allowed key is written.
		String out = guardian("iron_block", "set 0 65 -1 stone", "look Owner 0 65 -1", "Owner /gb add Guest", "Owner /gb remove Guest", "Owner /gb list", "join Owner survival 0 64 -6",
				"look Owner 0 64 0", "Owner /gb list", "show 0 64 0");
		assertEquals(4, out.split(LOOKING.replace("[", "\\["), -1).length - 1, out);
		assertTrue(out.contains("0 64 0: guardianblocks:guardian_block[active_type=1] {owner_name=\"Owner\"}"), out);
	}
}
