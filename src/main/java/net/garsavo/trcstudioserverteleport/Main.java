/*
 * Plugin entry point that owns the three YAML configurations as static fields read throughout the
 * plugin. onEnable sets the shared instance, lets the command and tab-completer objects register
 * themselves, registers the event listener and the outgoing messaging channel, and then calls
 * reloadFile to fill config, messages and easycommands.
 */
package net.garsavo.trcstudioserverteleport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.garsavo.trcstudioserverteleport.Commands.MainCommand;
import net.garsavo.trcstudioserverteleport.Events.Events;
import net.garsavo.trcstudioserverteleport.TabCompleter.MainTabCompleter;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private static Main instance;
	public static FileConfiguration config;
	public static FileConfiguration messages;
	public static FileConfiguration easycommands;

	@Override
	public void onEnable() {
		// A renamed plugin is disabled, but the method still carries on with the registration
		// below.
		if (!this.getDescription().getName().equals("GarsaVoServerTeleport")) {
			getServer().getConsoleSender().sendMessage("§cYou can't change the name of this plug-in.");
			Bukkit.getPluginManager().disablePlugin(this);
		}
		// This must be set before the constructors below, which reach the plugin through
		// getInstance to look up their commands.
		instance = this;
		new MainCommand();
		new MainTabCompleter();
		Bukkit.getPluginManager().registerEvents(new Events(), this);
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		reloadFile();
	}

	public void reloadFile() {
		// Each field first gets a configuration object even when its file is absent. Missing files
		// are then copied from the bundled resources, with overwriting allowed, and every file is
		// read again as UTF-8 so that defaults written just now are loaded.
		config = YamlConfiguration.loadConfiguration(new File("plugins/GarsaVoServerTeleport/Config.yml"));
		messages = YamlConfiguration.loadConfiguration(new File("plugins/GarsaVoServerTeleport/Messages.yml"));
		easycommands = YamlConfiguration
				.loadConfiguration(new File("plugins/GarsaVoServerTeleport/EasyCommands.yml"));
		if (!new File("plugins/GarsaVoServerTeleport/Config.yml").exists()) {
			this.saveResource("Config.yml", true);
		}
		if (!new File("plugins/GarsaVoServerTeleport/Messages.yml").exists()) {
			this.saveResource("Messages.yml", true);
		}
		if (!new File("plugins/GarsaVoServerTeleport/EasyCommands.yml").exists()) {
			this.saveResource("EasyCommands.yml", true);
		}
		try (InputStreamReader reader = new InputStreamReader(
				new FileInputStream("plugins/GarsaVoServerTeleport/Config.yml"), "UTF-8")) {
			config.load(reader);
		} catch (IOException | InvalidConfigurationException ex) {
			// A read or parse failure is only logged, and the remaining files are still loaded.
			Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
		}
		try (InputStreamReader reader = new InputStreamReader(
				new FileInputStream("plugins/GarsaVoServerTeleport/EasyCommands.yml"), "UTF-8")) {
			easycommands.load(reader);
		} catch (IOException | InvalidConfigurationException ex) {
			Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
		}
		try (InputStreamReader reader = new InputStreamReader(
				new FileInputStream("plugins/GarsaVoServerTeleport/Messages.yml"), "UTF-8")) {
			messages.load(reader);
		} catch (IOException | InvalidConfigurationException ex) {
			Logger.getLogger(this.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Null until onEnable has run.
	 */
	public static Main getInstance() {
		return instance;
	}
}
