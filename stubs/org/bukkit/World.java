// Stand-in for the game server's World: the players in one world share its object.
package org.bukkit;

public class World {
}
