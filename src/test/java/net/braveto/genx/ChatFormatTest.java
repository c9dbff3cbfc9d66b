/*
 * Checks the chat line GenX sends from a player's tags, Vault prefix and suffix and message, and
 * that setting chat-radius marks it LOCAL and limits who receives it.
 */
package net.braveto.genx;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ChatFormatTest extends ServerTest {
	/**
	 * Bob is 5 blocks from alice and carol is 50, while dave is in another world. Only bob holds
	 * genx.chat-color, so his &c becomes §c while alice's stays as typed, along with her % and $.
	 */
	static final String[] LINES = { "join alice 0 0 0 &c[Admin] &7! genx.tags genx.tags.manage genx.tags.vip",
			"join dave nether 0 0 0 - -", "join bob 5 0 0 - - genx.chat-color", "join carol 50 0 0 - -",
			"alice /tags add vip &6[$VIP]", "alice 50% &coff", "bob &cred" };

	@Test
	void globalChatReachesEveryone() throws Exception {
		String out = run(null, LINES);
		for (String name : new String[] { "alice", "bob", "carol", "dave" }) {
			assertTrue(out.contains("[" + name + "] §6[$VIP] §c[Admin]alice§7!§7: §f50% &coff\n"), out);
			assertTrue(out.contains("[" + name + "]  bob§7: §f§cred\n"), out);
		}
	}

	@Test
	void localChatReachesOnlyPlayersInRadius() throws Exception {
		String out = run("chat-radius: 10\n", LINES);
		assertTrue(out.contains("[alice] §aLOCAL§6[$VIP] §c[Admin]alice§7!§7: §f50% &coff\n"), out);
		assertTrue(out.contains("[bob] §aLOCAL§6[$VIP] §c[Admin]alice§7!§7: §f50% &coff\n"), out);
		assertTrue(out.contains("[alice] §aLOCAL bob§7: §f§cred\n"), out);
		assertFalse(out.contains("[carol]") || out.contains("[dave]"), out);
	}
}
