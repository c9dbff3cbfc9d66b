// Stand-in for the game server's JavaPlugin. As on the real server, a plug-in knows its server, data
// folder and plugin.yml while it is constructed: they come from the server that creates it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private final Server server = Server.current;
	private final PluginDescriptionFile description = server.description;
	private final File dataFolder = new File(server.pluginsFolder, description.getName());
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;
	private boolean enabled;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return description.getName();
	}

	public boolean isEnabled() {
		return enabled;
	}

	// Runs onEnable or onDisable when the state changes
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	// The data folder's config.yml, read once, over the bundled config.yml as its defaults
	public FileConfiguration getConfig() {
		if (config == null) {
			YamlConfiguration defaults = new YamlConfiguration();
			defaults.load(getResource("config.yml"));
			config = new YamlConfiguration();
			config.setDefaults(defaults);
			try {
				File file = new File(dataFolder, "config.yml");
				if (file.exists()) {
					((YamlConfiguration) config).load(file);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	// Copies a bundled resource into the data folder, over an existing file only with replace
	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		if (replace || !file.exists()) {
			try (InputStream in = getResource(name)) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	// A command declared in plugin.yml, else null
	public PluginCommand getCommand(String name) {
		if (description.get("commands." + name) == null) {
			return null;
		}
		return commands.computeIfAbsent(name, key -> new PluginCommand());
	}
}
