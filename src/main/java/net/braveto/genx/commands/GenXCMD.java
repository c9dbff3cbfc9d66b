/*
 * Handles the genx command. Senders holding genx.genx get an info banner with an author line, the
 * running version and a fixed "NULL" latest version, and everyone else gets a permission error.
 * Every line starts with the configured prefix after & colour codes are translated.
 */
package net.braveto.genx.commands;

import net.braveto.genx.GenX;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GenXCMD implements CommandExecutor {
	GenX pl;

	public GenXCMD(GenX plugin) {
		this.pl = plugin;
	}

	// When the command is executed
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		// Variables
		String prefix = ChatColor.translateAlternateColorCodes('&', this.pl.config.getString("prefix"));

		// Permission
		if (sender.hasPermission("genx.genx")) {
			// GenX
			sender.sendMessage(prefix + "-=[]=-=[]=-[GenX]=-=[]=-=[]=-");
			sender.sendMessage(prefix + "Plugin by " + ChatColor.GOLD + "exampledev!");
			// The version comes from the plugin's description, which is read from plugin.yml.
			sender.sendMessage(prefix + "Plugin version " + ChatColor.GOLD + pl.getDescription().getVersion() + "!");
			sender.sendMessage(prefix + "Latest version " + ChatColor.GOLD + "NULL!");
			sender.sendMessage(prefix + "-=[]=-=[]=-[]=-=[]=-=[]=-=[]=-");

			// No Permission
		} else {
			sender.sendMessage(prefix + "An error occured, you don't have enough permission!");
		}

		// Returning true keeps Bukkit from also sending the command's usage text from plugin.yml.
		return true;
	}
}
