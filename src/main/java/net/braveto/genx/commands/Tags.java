/*
 * Serves the tags command, which shows the sender the tag values they hold and lets holders of
 * genx.tags.manage add and remove tags in DataStore. With zero or more than three arguments the
 * player sees their tags and the general usage line. One argument shows the tags plus the usage
 * for add or remove. Two arguments with remove delete the named tag, and three with add store a
 * name and value. With two or three arguments, players without genx.tags.manage get no reply.
 * getTags builds the shown list from DataStore.getTags and the player's permissions.
 */
package net.braveto.genx.commands;

import java.util.HashMap;
import java.util.Map;

import net.braveto.genx.GenX;
import net.braveto.genx.resources.DataStore;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Tags implements CommandExecutor {
	GenX pl;

	public Tags(GenX plugin) {
		this.pl = plugin;
	}

	// When the command is executed
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		// Variables
		String prefix = ChatColor.translateAlternateColorCodes('&', this.pl.config.getString("prefix"));

		// Permission
		if (sender.hasPermission("genx.tags")) {
			// Sender
			if (sender instanceof Player) {
				// Player
				Player player = (Player) sender;
				// Main Command
				if (args.length == 0) {
					// Tags
					player.sendMessage(prefix + "-=[]=-=[]=-[GenX]=-=[]=-=[]=-");
					player.sendMessage(prefix + "Your Tags: " + ChatColor.GOLD + getTags(player));
					player.sendMessage(prefix + "-=[]=-=[]=-[]=-=[]=-=[]=-=[]=-");
					// Help
					if (player.hasPermission("genx.tags.manage")) {
						player.sendMessage(prefix + "/tags <add/remove> <name> [value]");
					}
					// Argument 1
				} else if (args.length == 1) {
					// Tags
					player.sendMessage(prefix + "-=[]=-=[]=-[GenX]=-=[]=-=[]=-");
					player.sendMessage(prefix + "Your Tags: " + ChatColor.GOLD + getTags(player));
					player.sendMessage(prefix + "-=[]=-=[]=-[]=-=[]=-=[]=-=[]=-");
					// Help
					if (player.hasPermission("genx.tags.manage")) {
						if (args[0].equalsIgnoreCase("add")) {
							player.sendMessage(prefix + "/tags <add> <name> <value>");
						} else if (args[0].equalsIgnoreCase("remove")) {
							player.sendMessage(prefix + "/tags <remove> <name>");
						}
					}
					// Argument 2
				} else if (args.length == 2) {
					// Manage Tags
					if (player.hasPermission("genx.tags.manage")) {
						if (args[0].equalsIgnoreCase("add")) {
							player.sendMessage(prefix + "/tags <add> <name> <value>");
						} else if (args[0].equalsIgnoreCase("remove")) {
							// Removal takes exactly the name, so "/tags remove vip extra" falls to
							// the three-argument branch and only prints usage.
							DataStore.removeTag(args[1]);
							player.sendMessage(prefix + "Tag removed...");
						}
					}
					// Argument 3
				} else if (args.length == 3) {
					// Manage Tags
					if (player.hasPermission("genx.tags.manage")) {
						if (args[0].equalsIgnoreCase("add")) {
							// The value is one argument, so it holds no spaces, and any & colour
							// codes in it are translated only when getTags shows it.
							DataStore.addTag(args[1], args[2]);
							player.sendMessage(prefix + "Tag added...");
						} else if (args[0].equalsIgnoreCase("remove")) {
							player.sendMessage(prefix + "/tags <remove> <name>");
						}
					}
					// More than 3 Arguments
				} else {
					// Tags
					player.sendMessage(prefix + "-=[]=-=[]=-[GenX]=-=[]=-=[]=-");
					player.sendMessage(prefix + "Your Tags: " + ChatColor.GOLD + getTags(player));
					player.sendMessage(prefix + "-=[]=-=[]=-[]=-=[]=-=[]=-=[]=-");
					// Help
					if (player.hasPermission("genx.tags.manage")) {
						player.sendMessage(prefix + "/tags <add/remove> <name> [value]");
					}
				}
			} else {
				sender.sendMessage(prefix + "An error occured, you are not a player!");
			}
		} else {
			sender.sendMessage(prefix + "An error occured, you don't have enough permission!");
		}
		return true;
	}

	// Get Player Tags
	private String getTags(Player player) {
		// Variables
		String tags = "";
		HashMap<String, String> tagdb = DataStore.getTags();
		for (Map.Entry<String, String> entry : tagdb.entrySet()) {
			String name = entry.getKey();
			// A tag is listed when the player has genx.tags.<name>, for example genx.tags.vip for
			// the tag vip, and does not have genx.override-tags. Holders of that override
			// permission get an empty list.
			String value = entry.getValue();
			// Permission
			if (player.hasPermission("genx.tags." + name)) {
				// Override Tags
				if (!player.hasPermission("genx.override-tags")) {
					// Apply Tag
					if (tags == "") {
						// Values are joined with a comma and space in HashMap iteration order, so
						// "&cAdmin" and "VIP" give "&cAdmin, VIP".
						tags = value;
					} else {
						tags = tags + ", " + value;
					}
				}
			}
		}
		// Colour codes are translated after joining, so the whole line is converted at once, and
		// when no tag matches the result is an empty string.
		return ChatColor.translateAlternateColorCodes('&', tags);
	}
}
