// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any earlier server, which lets the tests restart; Bukkit throws once a server is
	 * set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Messenger getMessenger() {
		return server.getMessenger();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}
}
