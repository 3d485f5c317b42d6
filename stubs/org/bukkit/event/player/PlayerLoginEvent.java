// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class PlayerLoginEvent {

	public enum Result {
		KICK_OTHER
	}

	private String message;

	/**
	 * Ignores result; Bukkit also stores it.
	 */
	public void disallow(Result result, String message) {
		this.message = message;
	}

	public String getKickMessage() {
		return message;
	}
}
