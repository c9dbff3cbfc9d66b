/*
 * Serves the reports command, which lets players holding genx.reports list, view and change the
 * status of stored reports. Dispatch goes first on the argument count and then on the first word,
 * compared case-insensitively. list with no further argument, view with an id, and status with an
 * id and a new status do the work, and other counts for those words print a usage line. A first
 * word other than view, list or status prints nothing for one to three arguments. Each report
 * comes from DataStore.getReports as an id mapped to a string whose "~"-separated fields are
 * sender, reason and status.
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

public class Reports implements CommandExecutor {
	GenX pl;

	public Reports(GenX plugin) {
		this.pl = plugin;
	}

	// When the command is executed
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		// Variables
		String prefix = ChatColor.translateAlternateColorCodes('&', this.pl.config.getString("prefix"));

		// Permission
		if (sender.hasPermission("genx.reports")) {
			// Sender
			if (sender instanceof Player) {
				// Player
				Player player = (Player) sender;
				// /reports
				if (args.length == 0) {
					player.sendMessage(prefix + "/reports <view/list/status> [id] [value]");
					// arg 1
				} else if (args.length == 1) {
					// view?
					if (args[0].equalsIgnoreCase("view")) {
						player.sendMessage(prefix + "/reports <view> <id>");
						// list?
					} else if (args[0].equalsIgnoreCase("list")) {
						player.sendMessage(prefix + "-=[]=-=[]=-[GenX]=-=[]=-=[]=-");
						// Arguments
						HashMap<Integer, String> reportdb = DataStore.getReports();
						// Entries appear in HashMap iteration order, which is not guaranteed to
						// follow the ids.
						for (Map.Entry<Integer, String> entry : reportdb.entrySet()) {
							Integer id = entry.getKey();
							// Each value needs at least three fields, so "x~spam in chat~open"
							// gives Sender x, Reason spam in chat and Status open.
							String[] arguments = entry.getValue().split("~");
							// Message
							player.sendMessage(prefix + "ID: " + id + " Sender: " + arguments[0] + " Reason: "
									+ arguments[1] + " Status: " + arguments[2]);
						}
						player.sendMessage(prefix + "-=[]=-=[]=-[]=-=[]=-=[]=-=[]=-");
						// status?
					} else if (args[0].equalsIgnoreCase("status")) {
						player.sendMessage(prefix + "/reports <status> <id> <new status>");
					}
					// arg 2
				} else if (args.length == 2) {
					// view?
					if (args[0].equalsIgnoreCase("view")) {
						// ID
						player.sendMessage(prefix + "-=[]=-=[]=-[GenX]=-=[]=-=[]=-");
						// Arguments
						HashMap<Integer, String> reportdb = DataStore.getReports();
						for (Map.Entry<Integer, String> entry : reportdb.entrySet()) {
							Integer id = entry.getKey();
							String[] arguments = entry.getValue().split("~");
							// The id is matched as text, so "7" finds report 7 while "07" finds
							// nothing, and the banner lines are sent either way.
							if (args[1].equalsIgnoreCase(id.toString())) {
								// Messages
								player.sendMessage(prefix + "ID: " + id);
								player.sendMessage(prefix + "Sender: " + arguments[0]);
								player.sendMessage(prefix + "Reason: " + arguments[1]);
								player.sendMessage(prefix + "Status: " + arguments[2]);
							}
						}
						player.sendMessage(prefix + "-=[]=-=[]=-[]=-=[]=-=[]=-=[]=-");
						// list?
					} else if (args[0].equalsIgnoreCase("list")) {
						player.sendMessage(prefix + "/reports <list>");
						// status?
					} else if (args[0].equalsIgnoreCase("status")) {
						// status with only an id lacks the new value, so it gets the usage line.
						player.sendMessage(prefix + "/reports <status> <id> <new status>");
					}
					// arg 3
				} else if (args.length == 3) {
					// view?
					if (args[0].equalsIgnoreCase("view")) {
						player.sendMessage(prefix + "/reports <view> <id>");
						// list?
					} else if (args[0].equalsIgnoreCase("list")) {
						player.sendMessage(prefix + "/reports <list>");
						// status?
					} else if (args[0].equalsIgnoreCase("status")) {
						// Change Status
						try {
							// A non-numeric id makes Integer.valueOf throw. The exception is
							// printed to the console and the player gets the usage line. The new
							// status is a single word because it is one argument.
							DataStore.updateReport(Integer.valueOf(args[1]), args[2]);
							sender.sendMessage(prefix + "The report status was updated!");
						} catch (Exception e) {
							e.printStackTrace();
							player.sendMessage(prefix + "/reports <status> <id> <new status>");
						}
					}
					// arg +3
				} else {
					// More than three arguments fit no subcommand.
					player.sendMessage(prefix + "/reports <view/list/status> [id] [value]");
				}
				
				// Not a player
			} else {
				sender.sendMessage(prefix + "An error occured, you are not a player!");
			}
			
			// No Permission
		} else {
			sender.sendMessage(prefix + "An error occured, you don't have enough permission!");
		}
		
		return true;
	}
}
