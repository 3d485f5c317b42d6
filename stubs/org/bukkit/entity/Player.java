// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends CommandSender {

	String getName();

	boolean performCommand(String command);

	void sendPluginMessage(Plugin source, String channel, byte[] message);
}
