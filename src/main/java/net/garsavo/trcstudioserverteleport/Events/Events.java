/*
 * Hooks two player events into the plugin's config: typed commands listed under Commands in
 * EasyCommands.yml become a serverteleport tp to the mapped server, and logins are refused while
 * Teleport.teleporting is set, if Refused-to-login is enabled.
 */
package net.garsavo.trcstudioserverteleport.Events;

import net.garsavo.trcstudioserverteleport.Main;
import net.garsavo.trcstudioserverteleport.Utils.Teleport;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class Events implements Listener {

	@EventHandler(priority = EventPriority.MONITOR)
	public void EasyCommands(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		if (e.isCancelled()) {
			return;
		}
		for (String command : Main.easycommands.getConfigurationSection("Commands").getKeys(false)) {
			// Every slash is stripped and the rest is compared case-insensitively with each key,
			// so "/Hub" matches the key "hub" but "/hub now" matches nothing.
			if (e.getMessage().replace("/", "").equalsIgnoreCase(command)) {
				p.performCommand("garsavoserverteleport:serverteleport tp "
						+ Main.easycommands.getString("Commands." + command));
				e.setCancelled(true);
				return;
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void login(PlayerLoginEvent e) {
		if (Main.config.getBoolean("TeleportAll-Settings.Refused-to-login") && Teleport.teleporting) {
			e.disallow(PlayerLoginEvent.Result.KICK_OTHER, Main.messages
					.getString(Main.config.getString("Language") + ".Teleport.On-TeleportAll")
					.replace("{prefix}", Main.config.getString("Prefix")).replace("&", "§").replace("/n", "\n"));
		}
	}
}
