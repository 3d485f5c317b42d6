// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {

	private final PluginDescriptionFile description = new PluginDescriptionFile(
			getClass().getClassLoader().getResourceAsStream("plugin.yml"));

	public void onEnable() {
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final String getName() {
		return description.getName();
	}

	public final Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	/**
	 * Ignores replace and overwrites any existing file, whereas Bukkit keeps the file unless
	 * replace is true.
	 */
	public void saveResource(String resourcePath, boolean replace) {
		File file = new File("plugins/" + getName(), resourcePath);
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
