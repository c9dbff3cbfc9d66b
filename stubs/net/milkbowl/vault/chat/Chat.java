// Stand-in for Vault's Chat API: the prefix and suffix that the chat provider holds for a player.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {
	public abstract String getPlayerPrefix(Player player);

	public abstract String getPlayerSuffix(Player player);
}
