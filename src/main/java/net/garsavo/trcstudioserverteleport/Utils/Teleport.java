/*
 * Moves players to another server by sending a Connect message over the messaging channel that
 * Main registers. teleportAll does this on a new thread for each online player, waiting a
 * configured delay between sends. A watcher thread then waits for the shared counter to reach zero
 * and may stop this server, and the outer thread gives up on it after Timeout seconds. teleporting
 * stays true throughout and is read by the login handler.
 */
package net.garsavo.trcstudioserverteleport.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import net.garsavo.trcstudioserverteleport.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Teleport {

	public static boolean teleporting = false;

	public static void teleport(Player p, String server) {
		if (p != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				// The payload is two UTF strings: the word Connect, then the target server name.
				dos.writeUTF("Connect");
				dos.writeUTF(server);
			} catch (Exception e) {
			}
			p.sendPluginMessage(Main.getInstance(), "BungeeCord", baos.toByteArray());
		}
	}

	/**
	 * Players still to be visited by teleportAll, shared with its watcher thread.
	 */
	private static int number;

	public static void teleportAll(String server, CommandSender sender) {
		new Thread(() -> {
			teleporting = true;

			double delay = Main.config.getDouble("TeleportAll-Settings.Delay");

			Collection<? extends Player> players = Bukkit.getOnlinePlayers();
			number = players.size();
			for (Player ps : players) {
				if (ps != null) {
					// This is counted down before the fake-player check, so skipped entries also
					// bring it toward zero.
					number = number - 1;
					if (isFakePlayer(ps)) {
						continue;
					}
					teleport(ps, server);
					try {
						// Delay is in seconds, so 0.5 becomes 500 ms between sends.
						Thread.sleep((long) (delay * 1000D));
					} catch (InterruptedException e) {
					}
				}
			}
			sender.sendMessage(
					Main.messages
							.getString(
									Main.config.getString("Language") + ".Commands.TeleportALL.Completed")
							.replace("{server}", server)
							.replace("{prefix}", Main.config.getString("Prefix")).replace("&", "§")
							.replace("/n", "\n"));
			Thread t = new Thread(() -> {
				while (number != 0) {
				}
				if (Main.config.getBoolean("TeleportAll-Settings.Close-the-Server")) {
					if (!Bukkit.getOnlinePlayers().isEmpty()) {
						sender.sendMessage(Main.messages.getString(
								Main.config.getString("Language") + ".Commands.TeleportALL.Closing-Server")
								.replace("{prefix}", Main.config.getString("Prefix")).replace("&", "§")
								.replace("/n", "\n"));
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stop");
					}
				}
			});
			t.start();

			// Stop the watcher thread once the configured timeout has passed.
			long time = System.currentTimeMillis();
			while (t.isAlive()) {
				// Timeout is in seconds, so 10 gives 10000 ms before the watcher is stopped and
				// teleporting is cleared.
				if (System.currentTimeMillis() - time > Main.config.getDouble("Timeout") * 1000D) {
					t.stop();
					break;
				}
			}
			teleporting = false;
		}).start();
	}

	public static boolean isFakePlayer(Player p) {
		if (p == null) {
			return true;
		}
		// The fourth dot-separated part of the server class's package name is used to build the
		// CraftPlayer class name.
		String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		try {
			Class<?> craftPlayer = Class.forName("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer");

			try {
				Object handle = craftPlayer.getMethod("getHandle").invoke(craftPlayer.cast(p));
				// Finding the playerConnection field means a real connection, so the result is
				// false. Any reflection failure gives true, while a missing CraftPlayer class
				// gives false.
				handle.getClass().getDeclaredField("playerConnection").get(handle);
				return false;
			} catch (NoSuchFieldException | SecurityException | IllegalAccessException | IllegalArgumentException
					| NoSuchMethodException | InvocationTargetException ex) {

			}
			return true;
		} catch (ClassNotFoundException e) {
		}
		return false;
	}

}
