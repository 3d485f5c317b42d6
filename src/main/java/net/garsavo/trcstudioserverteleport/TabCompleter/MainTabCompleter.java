/*
 * Supplies tab suggestions for the serverteleport, servertp and stp commands. The first argument
 * completes a subcommand name. Later arguments complete server keys from Server-list or online
 * player names, each gated by a permission node whose name is read from Config.yml.
 */
package net.garsavo.trcstudioserverteleport.TabCompleter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.garsavo.trcstudioserverteleport.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class MainTabCompleter implements TabCompleter {

	/**
	 * Runs from Main.onEnable after the instance is set, and each command must be declared for
	 * getCommand to find it.
	 */
	public MainTabCompleter() {
		Main.getInstance().getCommand("serverteleport").setTabCompleter(this);
		Main.getInstance().getCommand("servertp").setTabCompleter(this);
		Main.getInstance().getCommand("stp").setTabCompleter(this);
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("stp") || cmd.getName().equalsIgnoreCase("servertp")
				|| cmd.getName().equalsIgnoreCase("serverteleport")) {
			if (args.length == 1) {
				// Only the first letter decides, so "hx" still suggests "help". Typing "t" or "tp"
				// offers both tp and tpall, and only a typed "tpall" prefix narrows the list to
				// tpall.
				if (args[0].toLowerCase().startsWith("h")) {
					return Arrays.asList("help");
				} else if (args[0].toLowerCase().startsWith("t")) {
					if (args[0].toLowerCase().startsWith("tpall")) {
						return Arrays.asList("tpall");
					}
					return Arrays.asList("tp", "tpall");
				} else if (args[0].toLowerCase().startsWith("l")) {
					return Arrays.asList("list");
				} else if (args[0].toLowerCase().startsWith("r")) {
					return Arrays.asList("reload");
				} else if (args[0].toLowerCase().startsWith("i")) {
					return Arrays.asList("info");
				}
				// An empty or unmatched first argument, such as "" or "x", gets the full
				// subcommand list.
				return Arrays.asList("help", "tp", "tpall", "reload", "list", "info");
			} else if (args.length >= 2) {
				if (args[0].equalsIgnoreCase("info")
						&& (sender.hasPermission(Main.config.getString("Permissions.Commands.Info")))
						&& args.length == 2) {
					List<String> servers = new ArrayList<>();
					// Server keys are matched by case-insensitive prefix, so "lo" offers "Lobby".
					for (String server : Main.config.getConfigurationSection("Server-list").getKeys(false)) {
						if (server.toLowerCase().startsWith(args[1].toLowerCase())) {
							servers.add(server);
						}
					}
					return servers;
				} else if (args[0].equalsIgnoreCase("tp") && args.length == 2
						&& (sender.hasPermission(Main.config.getString("Permissions.Commands.Teleport")))) {
					List<String> servers = new ArrayList<>();
					for (String server : Main.config.getConfigurationSection("Server-list").getKeys(false)) {
						if (server.toLowerCase().startsWith(args[1].toLowerCase())) {
							servers.add(server);
						}
					}
					return servers;
				} else if (args[0].equalsIgnoreCase("tp") && args.length >= 3
						&& (sender.hasPermission(
								Main.config.getString("Permissions.Commands.Teleport-others-player")))) {
					List<String> players = new ArrayList<>();
					for (Player ps : Bukkit.getOnlinePlayers()) {
						if (ps.getName().toLowerCase().startsWith(args[2].toLowerCase())) {
							players.add(ps.getName());
						}
					}
					return players;
				} else if (args[0].equalsIgnoreCase("tpall") && args.length == 2
						&& (sender.hasPermission(Main.config.getString("Permissions.Commands.TeleportALL")))) {
					List<String> servers = new ArrayList<>();
					for (String server : Main.config.getConfigurationSection("Server-list").getKeys(false)) {
						if (server.toLowerCase().startsWith(args[1].toLowerCase())) {
							servers.add(server);
						}
					}
					return servers;
				}
			}
		}
		// An empty list, rather than null, gives no suggestions for other commands, other
		// positions or senders without permission.
		return new ArrayList<>();
	}
}
