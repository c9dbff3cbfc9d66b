/*
 * Turns the arguments of the report command into one space-joined message and stores it through
 * DataStore.addReport for the sending player. Senders need genx.report and must be players, and a
 * call with no arguments gets a usage line.
 */
package net.braveto.genx.commands;

import net.braveto.genx.GenX;
import net.braveto.genx.resources.DataStore;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Report implements CommandExecutor {
	GenX pl;

	public Report(GenX plugin) {
		this.pl = plugin;
	}

	// When the command is executed
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		// Variables
		String prefix = ChatColor.translateAlternateColorCodes('&', this.pl.config.getString("prefix"));
		
		// Permission
		if (sender.hasPermission("genx.report")) {
			// Sender
			if (sender instanceof Player) {
				// Player
				Player player = (Player) sender;
				// Report
				if (args.length == 0) {
					player.sendMessage(prefix + "/report <message>");
				} else {
					// Variables
					String message = "";
					// Submit Report
					for (String argument : args) {
						// The first argument starts the message and each later one is appended
						// after a space, so args [spam, in, chat] become "spam in chat".
						if (message == "") {
							message = argument;
						} else {
							message = message + " " + argument;
						}
					}
					// Tildes become backticks because Reports splits stored entries on "~", so
					// "a~b" is stored as "a`b" and cannot add an extra field.
					DataStore.addReport(player, message.replaceAll("~", "`"));
					// Submit Message
					sender.sendMessage(prefix + "Your report was submitted!");
				}
				
				// Not a player
			} else {
				sender.sendMessage(prefix + "An error occured, you are not a player!");
			}
			
			// No permission
		} else {
			sender.sendMessage(prefix + "An error occured, you don't have enough permission!");
		}
		return true;
	}
}
