// Stand-in for the game server's Command, handed to each CommandExecutor.
package org.bukkit.command;

public class Command {
}
