/*
 * Bukkit plugin entry point that checks the config version on enable and then sets up storage,
 * chat, commands and the chat listener. onEnable calls checkConfig before saveDefaultConfig. A
 * config whose version is below 1 is renamed to config-old.yml and the plugin named GenX is
 * disabled. Otherwise resources, DataStore.setup, setupChat, commands and events run in that
 * order.
 */
package net.braveto.genx;

import java.io.File;
import java.util.logging.Logger;

import net.braveto.genx.commands.GenXCMD;
import net.braveto.genx.commands.Report;
import net.braveto.genx.commands.Reports;
import net.braveto.genx.commands.Tags;
import net.braveto.genx.events.ChatFormat;
import net.braveto.genx.resources.DataStore;
import net.milkbowl.vault.chat.Chat;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class GenX extends JavaPlugin {
	// Global Variables
	public Logger log = Logger.getLogger("Minecraft");
	/**
	 * Loaded once when the object is built, and the command executors read "prefix" from this same
	 * object.
	 */
	public FileConfiguration config = getConfig();
	public Chat chat = null;

	// Start
	public void onEnable() {
		checkConfig();
		// This runs after checkConfig, so when an outdated file was renamed away, config.yml is
		// missing and the bundled default is written in its place.
		saveDefaultConfig();
	}

	// Stop
	public void onDisable() {
		this.log.info("[GenX] See you soon...");
	}

	// Configuration
	private void checkConfig() {
		// Lower Version
		if (this.config.getInt("version") < 1) {
			// A missing "version" key reads as 0 through getInt, so such a file also lands here.
			this.log.info("[GenX] An error occured, your configuration file is not up to date!");
			for (Plugin plugin : this.getServer().getPluginManager().getPlugins()) {
				if (plugin.getName().equals("GenX")) {
					File configFile = new File(this.getDataFolder(), "config.yml");
					File oldConfigFile = new File(this.getDataFolder(), "config-old.yml");
					configFile.renameTo(oldConfigFile);
					this.getServer().getPluginManager().disablePlugin(plugin);
				}
			}

			// Correct Version
		} else {
			resources();
			DataStore.setup();
			setupChat();
			commands();
			events();
			this.log.info("[GenX] Welcome to");
			this.log.info("[GenX] Generation X!");
		}
	}

	// Plugin Resources
	private void resources() {
		new DataStore(this);
	}

	// Setup Chat
	private boolean setupChat() {
		RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
		// chat stays null when no Vault Chat provider is registered, so readers of the field must
		// allow for null.
		chat = rsp == null ? null : rsp.getProvider();
		return chat != null;
	}

	// Commands
	private void commands() {
		// getCommand finds only command names declared in plugin.yml.
		getCommand("genx").setExecutor(new GenXCMD(this));
		getCommand("tags").setExecutor(new Tags(this));
		getCommand("report").setExecutor(new Report(this));
		getCommand("reports").setExecutor(new Reports(this));
	}

	// Events
	private void events() {
		getServer().getPluginManager().registerEvents(new ChatFormat(this), this);
	}
}
