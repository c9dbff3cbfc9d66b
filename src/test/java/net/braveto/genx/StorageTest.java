/*
 * Each storage test runs once on storage.yml and once on MySQL, then calls run again with no
 * config. That keeps the config.yml the first run wrote in the same temporary plugins folder, and
 * so the same storage. start first empties MySQL, so the reports numbered 1 and 2 are this run's.
 */
package net.braveto.genx;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Tags and reports on storage.yml and on MySQL, and again after a fresh start over the same storage.
 */
class StorageTest extends ServerTest {
	// Starts from empty tables on MySQL
	String start(String config, String... lines) throws Exception {
		// Only the exact MYSQL text triggers the drop; any other config leaves the database alone.
		if (config.equals(MYSQL)) {
			try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/genx", "genx", "genx")) {
				connection.createStatement().execute("DROP TABLE IF EXISTS tags, reports");
			}
		}
		return run(config, lines);
	}

	@ParameterizedTest
	@ValueSource(strings = { "mysql: false\n", MYSQL })
	void tagsAreAddedShownAndRemoved(String config) throws Exception {
		String out = start(config, "join alice 0 0 0 - - genx.tags genx.tags.manage genx.tags.vip genx.tags.mod",
				"join carol 0 0 0 - - genx.tags genx.tags.vip genx.override-tags", "alice /tags add vip &6[VIP]",
				"alice /tags add mod &9[Mod]", "alice /tags", "carol /tags", "alice /tags remove mod");
		// The two tags may be listed in either order; the first §6 is the list's own color, not a
		// tag.
		assertTrue(out.contains("Your Tags: §6§6[VIP], §9[Mod]\n") || out.contains("Your Tags: §6§9[Mod], §6[VIP]\n"), out);
		assertTrue(out.contains("[carol] §8[§6GenX§8] §7Your Tags: §6\n"), out);
		// The second run uses the same folder and config, so alice's list showing only VIP proves
		// the removal of mod was stored.
		out = run(null, "join alice 0 0 0 - - genx.tags genx.tags.vip genx.tags.mod", "alice /tags", "console /tags");
		assertTrue(out.contains("[alice] §8[§6GenX§8] §7Your Tags: §6§6[VIP]\n"), out);
		assertTrue(out.contains("[console] §8[§6GenX§8] §7An error occured, you are not a player!\n"), out);
	}

	@ParameterizedTest
	@ValueSource(strings = { "mysql: false\n", MYSQL })
	void reportsAreStoredListedViewedAndUpdated(String config) throws Exception {
		String out = start(config, "join alice 0 0 0 - - genx.report genx.reports", "alice /report griefing near spawn",
				"alice /report a~b", "alice /reports list", "alice /reports status 1 CLOSED");
		assertTrue(out.contains("ID: 1 Sender: alice Reason: griefing near spawn Status: NEW\n"), out);
		// The ~ in the reason comes back as a backquote.
		assertTrue(out.contains("ID: 2 Sender: alice Reason: a`b Status: NEW\n"), out);
		assertTrue(out.contains("The report status was updated!\n"), out);
		out = run(null, "join alice 0 0 0 - - genx.reports", "alice /reports view 1");
		// CLOSED read after a restart shows the status change was stored.
		assertTrue(out.contains("Reason: griefing near spawn\n[alice] §8[§6GenX§8] §7Status: CLOSED\n"), out);
		assertFalse(out.contains("a`b"), out);
	}

	@Test
	void wrongMysqlDetailsDisable() throws Exception {
		String out = run(MYSQL.replace("password: genx", "password: wrong"), "join alice 0 0 0 - - genx.tags", "alice /tags");
		// The error is the first output, ahead of any welcome, and the plug-in disables at once,
		// so /tags is unknown.
		assertTrue(out.startsWith("[GenX] An error occured, the mysql details were incorrect!\n[GenX] See you soon...\n"), out);
		assertTrue(out.contains("[alice] Unknown command.\n"), out);
	}
}
