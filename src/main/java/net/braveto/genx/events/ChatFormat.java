package net.braveto.genx.events;

import java.util.HashMap;
import java.util.Map;

import net.braveto.genx.GenX;
import net.braveto.genx.resources.DataStore;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Builds the chat line from the config's "chat-format" placeholders plus permission-granted tags.
 */
public class ChatFormat implements Listener {

    GenX pl;

    public ChatFormat(GenX plugin) {
        pl = plugin;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {

        Player player = e.getPlayer();

        String pprefix = pl.chat == null ? "" : pl.chat.getPlayerPrefix(player);
        String pname = player.getDisplayName();
        String psuffix = pl.chat == null ? "" : pl.chat.getPlayerSuffix(player);
        String tags = "";

        HashMap<String, String> tagdb = DataStore.getTags();

        for(Map.Entry<String, String> entry : tagdb.entrySet()) {

            String name = entry.getKey();
            String value = entry.getValue();

            if(player.hasPermission("genx.tags." + name)) {

                // Holders of genx.override-tags get no tags at all, whatever tag permissions they
                // have.
                if(!player.hasPermission("genx.override-tags")) {

                    if(tags == "") {
                        tags = value;
                    } else {
                        // Tags are joined with no separator, in HashMap iteration order, so their
                        // order on screen is not fixed.
                        tags += value;
                    }

                }

            }

        }

        // A radius of 0 means global chat through the event format; any other value sends a copy
        // to each nearby player and cancels the event, so no one else gets the message.
        if(pl.config.getInt("chat-radius") == 0) {

            String format = pl.config.getString("chat-format")
                    .replace("%prefix%", pprefix)
                    .replace("%player%", pname)
                    .replace("%suffix%", psuffix)
                    .replace("%tags%", tags).replace("%", "%%");

            // The message becomes part of that format string too, so its '%' has to be escaped
            String message = e.getMessage().replace("%", "%%");

            // With chat-color, '&' codes in the message are translated too; otherwise only the
            // format is, and the message is appended raw.
            if(player.hasPermission("genx.chat-color")) {

                e.setFormat(ChatColor.translateAlternateColorCodes('&', format + message));

            } else {

                e.setFormat(ChatColor.translateAlternateColorCodes('&', format) + message);

            }

        } else {

            String format = pl.config.getString("chat-format")
                    .replace("%prefix%", pprefix)
                    .replace("%player%", pname)
                    .replace("%suffix%", psuffix)
                    .replace("%tags%", tags);

            if(player.hasPermission("genx.chat-color")) {

                for(Player p : pl.getServer().getOnlinePlayers()) {

                    // Distance is in blocks and the bound is inclusive, so the sender (distance 0)
                    // always gets their own message. Players in other worlds are not measured.
                    if(player.getWorld().equals(p.getWorld()) && player.getLocation().distance(p.getLocation()) <= pl.config.getInt("chat-radius")) {

                        // This goes through sendMessage, not a format string, so the raw message
                        // needs no '%' escaping here.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aLOCAL" + format + e.getMessage()));

                    }

                }

            } else {

                for(Player p : pl.getServer().getOnlinePlayers()) {

                    if(player.getWorld().equals(p.getWorld()) && player.getLocation().distance(p.getLocation()) <= pl.config.getInt("chat-radius")) {

                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aLOCAL" + format) + e.getMessage());

                    }

                }

            }

            e.setCancelled(true);

        }

    }

}
