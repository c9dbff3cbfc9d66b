// Stand-in for the game server's Player: a name, a location in a world and a fixed set of
// permissions. What it is sent is printed as "[name] text".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Location location;
	private final Set<String> permissions;
	private final PrintStream out;

	public Player(String name, Location location, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
