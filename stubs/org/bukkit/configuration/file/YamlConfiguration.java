// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public void load(Reader reader) throws IOException, InvalidConfigurationException {
		try {
			Object root = new Yaml().load(reader);
			map = root instanceof Map ? (Map<?, ?>) root : new LinkedHashMap<>();
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	/**
	 * Swallows every load error silently, whereas Bukkit logs read and parse errors.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			config.load(reader);
		} catch (Exception e) {
		}
		return config;
	}
}
