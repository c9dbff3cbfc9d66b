package net.braveto.genx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs GenX on the stand-in server as its console does.
 */
abstract class ServerTest {
	// The MariaDB that .ci/run starts
	static final String MYSQL = "mysql: true\nmysql-config: {hostname: localhost, port: 3306, database: genx, username: genx, password: genx}\n";

	@TempDir
	File plugins;
	// Whether the server has a Vault Chat provider
	boolean chat = true;

	// Writes config.yml into plugins/GenX (unless null), starts the server, runs the lines, stops it,
	// and returns what the players and the console were sent and what the plug-in logged
	String run(String config, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream print = new PrintStream(out, true, StandardCharsets.UTF_8);
		Logger logger = Logger.getLogger("Minecraft");
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				print.println(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		if (config != null) {
			new File(plugins, "GenX").mkdirs();
			Files.writeString(new File(plugins, "GenX/config.yml").toPath(), config);
		}
		logger.addHandler(handler);
		try {
			Server server = new Server(plugins, print, chat);
			for (String line : lines) {
				server.handle(line);
			}
			server.stop();
		} finally {
			logger.removeHandler(handler);
		}
		return out.toString(StandardCharsets.UTF_8);
	}
}
