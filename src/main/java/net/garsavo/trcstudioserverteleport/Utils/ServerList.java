/*
 * Builds display text and counts from the keys of the Server-list section in Config.yml.
 */
package net.garsavo.trcstudioserverteleport.Utils;

import java.util.ArrayList;

import net.garsavo.trcstudioserverteleport.Main;

public class ServerList {
	public static String getListFormat(String format) {
		if (Main.config.getConfigurationSection("Server-list").getKeys(false).isEmpty()) {
			return "";
		} else {
			ArrayList<String> list = new ArrayList<>();
			int number = 1;
			for (String server : Main.config.getConfigurationSection("Server-list").getKeys(false)) {
				list.add(format.replace("{server_name}", server).replace("{number}", number + "").replace("&", "§")
						.replace("/n", "\n"));
				number = number + 1;
			}
			// toString renders "[a, b]", and cutting off the brackets leaves entries joined by ",
			// ". For example, the format "{number}.{server_name}" with servers A and B gives "1.A,
			// 2.B".
			return list.toString().substring(1, list.toString().length() - 1);
		}
	}

	public static int getServerNumber() {
		return Main.config.getConfigurationSection("Server-list").getKeys(false).size();
	}

	public static boolean hasServer() {
		return !Main.config.getConfigurationSection("Server-list").getKeys(false).isEmpty();
	}
}
