/*
 * Handles the plugin's teleport command under three names. One fixed chain of checks (list, help,
 * permission, reload, arguments, server name, target) gives each call exactly one outcome. Only a
 * call that passes every check starts a thread, which probes the server address and then reports
 * or hands the move to Teleport.
 */
package net.garsavo.trcstudioserverteleport.Commands;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import net.garsavo.trcstudioserverteleport.Main;
import net.garsavo.trcstudioserverteleport.Utils.ServerInfo;
import net.garsavo.trcstudioserverteleport.Utils.ServerList;
import net.garsavo.trcstudioserverteleport.Utils.Teleport;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {

	public MainCommand() {
		Main.getInstance().getCommand("serverteleport").setExecutor(this);
		Main.getInstance().getCommand("servertp").setExecutor(this);
		Main.getInstance().getCommand("stp").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		String sub = args.length == 0 ? "help" : args[0].toLowerCase();
		// The permission key follows the subcommand, and for tp a third argument asks for the
		// stronger key, e.g. stp tp lobby Ben checks Teleport-others-player.
		String permission = sub.equals("reload") ? "Reload" : sub.equals("info") ? "Info"
				: sub.equals("tpall") ? "TeleportALL" : args.length > 2 ? "Teleport-others-player" : "Teleport";
		// The console with no player name gets null here, which the missing-argument check below
		// turns into a reply.
		Player target = args.length > 2 ? Bukkit.getPlayerExact(args[2])
				: sender instanceof Player ? (Player) sender : null;
		if (sub.equals("list")) {
			sender.sendMessage(ServerList.hasServer()
					? message("List").replace("{number}", ServerList.getServerNumber() + "")
							.replace("{list}", ServerList.getListFormat(message("List-format")))
					: message("List-empty"));
		} else if (!sub.matches("tp|tpall|info|reload")) {
			sender.sendMessage(message("Help"));
		} else if (!sender.hasPermission(Main.config.getString("Permissions.Commands." + permission))) {
			sender.sendMessage(message("No-permission"));
		} else if (sub.equals("reload")) {
			Main.getInstance().reloadFile();
			sender.sendMessage(message("Reload"));
		} else if (args.length < 2 || sub.equals("tp") && args.length == 2 && target == null) {
			sender.sendMessage(message("Missing-argument"));
		} else if (!Main.config.getConfigurationSection("Server-list").getKeys(false).contains(args[1])) {
			sender.sendMessage(message("Unknown-server").replace("{server}", args[1]));
		} else if (sub.equals("tp") && target == null) {
			sender.sendMessage(message("Player-offline").replace("{player}", args[2]));
		} else {
			// The address probe can block for up to a second, so it and the move run off the
			// calling thread.
			new Thread(() -> {
				ServerInfo info = ServerInfo.getServer(args[1]);
				// A server without an address skips the probe; tp and tpall then go ahead, while
				// info prints the No-check reply.
				String state = info == null || info.getIP() == null ? "No-check"
						: answers(info) ? "Info" : "Server-offline";
				if (sub.equals("info") || state.equals("Server-offline")) {
					sender.sendMessage(message(state).replace("{server}", args[1]).replace("{address}",
							info == null ? "" : info.getIP() + ":" + info.getPort()));
				} else if (sub.equals("tpall")) {
					Teleport.teleportAll(args[1], sender);
				} else {
					Teleport.teleport(target, args[1]);
				}
			}).start();
		}
		return true;
	}

	private static boolean answers(ServerInfo info) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(info.getIP(), info.getPort()), 1000);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static String message(String key) {
		// The prefix is inserted before the & to § swap so that colour codes in it are converted
		// too, and a literal /n becomes a line break.
		return Main.messages.getString(Main.config.getString("Language") + ".Commands." + key)
				.replace("{prefix}", Main.config.getString("Prefix")).replace("&", "§").replace("/n", "\n");
	}
}
