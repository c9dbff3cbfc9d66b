// Stand-in for the game server, and the project's start. It creates the plug-in named in plugin.yml
// on the class path with its data folder under plugins/, enables it, and runs console lines:
//   join <name> [<world>] <x> <y> <z> <prefix> <suffix> [<permission> ...]   ("-": an empty prefix
//                                      or suffix; without a world the player is in "world")
//   <name> /<command> [<arg> ...]      (the name console: the console, which holds every permission;
//                                      an executor that returns false is followed by "/<command>")
//   <name> <message ...>               (the player chats)
// At the end of standard input it stops, and the enabled plug-ins are disabled.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	// The server creating a plug-in, which JavaPlugin reads while it is constructed
	public static Server current;
	public final File pluginsFolder;
	public final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));

	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	// Prefix and suffix of each player, which the registered Chat provider answers
	private final Map<Player, String[]> affixes = new HashMap<>();
	private final PrintStream out;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		this(pluginsFolder, out, true);
	}

	// chat false: a server with no chat plug-in behind Vault, so no Chat provider is registered
	public Server(File pluginsFolder, PrintStream out, boolean chat) throws ReflectiveOperationException {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		if (chat) {
			servicesManager.register(Chat.class, new Chat() {
				public String getPlayerPrefix(Player player) {
					return affixes.get(player)[0];
				}

				public String getPlayerSuffix(Player player) {
					return affixes.get(player)[1];
				}
			});
		}
		current = this;
		pluginManager.enablePlugin((Plugin) Class.forName(description.getMain()).getConstructor().newInstance());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public void handle(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")) {
			List<String> join = new ArrayList<>(Arrays.asList(words));
			World world = worlds.computeIfAbsent(join.get(2).matches("[-.\\d]+") ? "world" : join.remove(2),
					name -> new World());
			Player player = new Player(join.get(1), new Location(world, Double.parseDouble(join.get(2)),
					Double.parseDouble(join.get(3)), Double.parseDouble(join.get(4))),
					new HashSet<>(join.subList(7, join.size())), out);
			players.put(join.get(1), player);
			affixes.put(player, new String[] { join.get(5).equals("-") ? "" : join.get(5),
					join.get(6).equals("-") ? "" : join.get(6) });
		} else if (words.length > 1 && words[1].startsWith("/")) {
			CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
			String label = words[1].substring(1);
			for (Plugin plugin : pluginManager.getPlugins()) {
				PluginCommand command = ((JavaPlugin) plugin).getCommand(label);
				if (plugin.isEnabled() && command != null && command.getExecutor() != null) {
					if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length))) {
						sender.sendMessage("/" + label);
					}
					return;
				}
			}
			sender.sendMessage("Unknown command.");
		} else if (!line.isBlank()) {
			Player player = players.get(words[0]);
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line.trim().substring(words[0].length()).trim());
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				for (Player online : players.values()) {
					online.sendMessage(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
				}
			}
		}
	}

	public void stop() {
		for (Plugin plugin : pluginManager.getPlugins()) {
			pluginManager.disablePlugin(plugin);
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%5$s%n");
		Server server = new Server(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}
}
