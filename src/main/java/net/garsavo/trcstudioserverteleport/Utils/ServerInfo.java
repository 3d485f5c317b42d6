/*
 * Reads the address used to check a configured server. getServer returns null when the server has
 * no Server-check section. Otherwise it builds an instance whose IP and Port are set only when
 * Server-check.Enable is true, defaulting to localhost and 25565; with Enable false they stay null
 * and 0.
 */
package net.garsavo.trcstudioserverteleport.Utils;

import net.garsavo.trcstudioserverteleport.Main;

public class ServerInfo {

	private String IP;
	private int Port;

	private ServerInfo(String servername) {
		if (Main.config.get("Server-list." + servername + ".Server-check") != null) {
			if (Main.config.getBoolean("Server-list." + servername + ".Server-check.Enable")) {
				IP = Main.config.get("Server-list." + servername + ".Server-check.IP") != null
						? Main.config.getString("Server-list." + servername + ".Server-check.IP")
						: "localhost";
				Port = Main.config.get("Server-list." + servername + ".Server-check.Port") != null
						? Main.config.getInt("Server-list." + servername + ".Server-check.Port")
						: 25565;
			}
		}
	}

	public String getIP() {
		return this.IP;
	}

	public int getPort() {
		return this.Port;
	}

	public static ServerInfo getServer(String servername) {
		return Main.config.get("Server-list." + servername + ".Server-check") != null ? new ServerInfo(servername)
				: null;
	}
}
