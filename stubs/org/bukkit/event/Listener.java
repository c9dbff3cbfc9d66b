// Stand-in for the game server's Listener: its @EventHandler methods get the events.
package org.bukkit.event;

public interface Listener {
}
