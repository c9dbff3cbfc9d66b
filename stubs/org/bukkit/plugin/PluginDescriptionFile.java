// Stand-in for the game server's PluginDescriptionFile: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile extends YamlConfiguration {
	/**
	 * Bukkit throws InvalidDescriptionException here when name, main or version is missing; this
	 * stub loads anything.
	 */
	public PluginDescriptionFile(InputStream in) {
		load(in);
	}

	public String getName() {
		return getString("name");
	}

	public String getMain() {
		return getString("main");
	}

	public String getVersion() {
		return getString("version");
	}
}
