// Stand-in for a Bukkit server and its BungeeCord proxy.
package org.bukkit.craftbukkit.stub;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;

public class ConsoleServer implements Server, PluginManager, Messenger, ConsoleCommandSender {

	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Player> online = new CopyOnWriteArrayList<>();
	private final Set<String> ops = new HashSet<>();
	private String prefix;
	private boolean enabled = true;

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer();
		server.start();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.run(in.nextLine());
		}
	}

	public void start() throws Exception {
		Bukkit.setServer(this);
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		prefix = description.getName().toLowerCase() + ":";
		for (String name : description.getCommands().keySet()) {
			// Only command names are registered, while Bukkit also registers each command's
			// aliases from plugin.yml.
			commands.put(name, new PluginCommand(name));
		}
		((JavaPlugin) Class.forName(description.getMain()).newInstance()).onEnable();
	}

	public void run(String line) throws Exception {
		String[] words = line.split(" ", 2);
		Player player = words.length > 1 ? getPlayerExact(words[0]) : null;
		if (words[0].equals("join")) {
			PlayerLoginEvent event = new PlayerLoginEvent();
			call(event);
			if (event.getKickMessage() == null) {
				online.add(new OnlinePlayer(words[1]));
			} else {
				System.out.println(words[1] + " was refused: " + event.getKickMessage());
			}
		} else if (words[0].equals("op")) {
			ops.add(words[1]);
		} else if (player != null && words[1].startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, words[1]);
			call(event);
			if (!event.isCancelled()) {
				dispatchCommand(player, words[1].substring(1));
			}
		} else if (player != null && words[1].startsWith("tab /")) {
			String[] text = words[1].substring(5).split(" ", -1);
			PluginCommand command = getPluginCommand(text[0]);
			System.out.println(command.getTabCompleter().onTabComplete(player, command, text[0],
					Arrays.copyOfRange(text, 1, text.length)));
		} else {
			dispatchCommand(this, line);
		}
	}

	private void call(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Matches handlers by exact event class in reflection order, ignoring priority and
				// ignoreCancelled, which Bukkit honours.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (sender == this && commandLine.equals("stop")) {
			for (Player player : online) {
				System.out.println(player.getName() + " was kicked: Server closed");
			}
			System.exit(0);
		}
		String[] words = commandLine.split(" ");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null || !enabled) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase().replace(prefix, ""));
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return online;
	}

	public Player getPlayerExact(String name) {
		for (Player player : online) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Messenger getMessenger() {
		return this;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void disablePlugin(Plugin plugin) {
		enabled = false;
	}

	/**
	 * Has an empty body, whereas Bukkit registers the channel and rejects sends on unregistered
	 * ones.
	 */
	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	private class OnlinePlayer implements Player {

		private final String name;

		OnlinePlayer(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		/**
		 * Grants every permission to ops and refuses all to others, whereas Bukkit also applies
		 * each permission's default.
		 */
		public boolean hasPermission(String permission) {
			return ops.contains(name);
		}

		public boolean performCommand(String command) {
			return dispatchCommand(this, command);
		}

		/**
		 * Plays the proxy: a BungeeCord Connect message prints the move and drops the player,
		 * where Bukkit only forwards the bytes.
		 */
		public void sendPluginMessage(Plugin source, String channel, byte[] message) {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
			try {
				if (channel.equals("BungeeCord") && in.readUTF().equals("Connect")) {
					System.out.println(name + " -> " + in.readUTF());
					online.remove(this);
				}
			} catch (IOException e) {
			}
		}
	}
}
