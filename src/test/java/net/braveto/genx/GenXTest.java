/*
 * Checks how GenX starts, stops and answers /genx on the stub server, including a fresh data
 * folder, a missing Vault Chat provider and an outdated config.yml, which is moved to
 * config-old.yml and keeps the plug-in from enabling.
 */
package net.braveto.genx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class GenXTest extends ServerTest {
	@Test
	void enablesOnFreshDataFolderAndDisablesOnStop() throws Exception {
		String out = run(null, "join alice 0 0 0 - - genx.genx", "alice /genx");
		assertTrue(new File(plugins, "GenX/config.yml").exists() && new File(plugins, "GenX/storage.yml").exists());
		// The welcome is logged before any player line because the Server constructor enables the
		// plug-in.
		assertTrue(out.startsWith("[GenX] Welcome to\n[GenX] Generation X!\n[alice] "), out);
		assertTrue(out.endsWith("\n[GenX] See you soon...\n"), out);
	}

	@Test
	void enablesAndChatsWithoutChatProvider() throws Exception {
		// With chat false no Chat provider is registered, yet chat still comes out formatted.
		chat = false;
		String out = run(null, "join alice 0 0 0 - - genx.genx", "alice /genx", "alice hi");
		assertTrue(out.contains("[alice] §8[§6GenX§8] §7Plugin version §61.0!\n"), out);
		assertTrue(out.contains("[alice]  alice§7: §fhi\n"), out);
	}

	@Test
	void outdatedConfigIsRenamedAndDisables() throws Exception {
		// Version 0 is below the bundled config's version 1, which the second assertion finds in
		// the new config.yml.
		String out = run("version: 0\n", "join alice 0 0 0 - - genx.genx", "alice /genx");
		assertEquals("version: 0\n", Files.readString(new File(plugins, "GenX/config-old.yml").toPath()));
		assertTrue(Files.readString(new File(plugins, "GenX/config.yml").toPath()).startsWith("version: 1\n"));
		assertFalse(out.contains("Welcome"), out);
		assertTrue(out.contains("[alice] Unknown command.\n"), out);
	}

	@Test
	void genxShowsVersionOrPermissionError() throws Exception {
		String out = run(null, "join alice 0 0 0 - - genx.genx", "join bob 5 0 0 - -", "alice /genx", "bob /genx");
		assertTrue(out.contains("[alice] §8[§6GenX§8] §7Plugin version §61.0!\n"), out);
		assertTrue(out.contains("[bob] §8[§6GenX§8] §7An error occured, you don't have enough permission!\n"), out);
	}
}
