// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.bukkit.configuration.*;

public abstract class FileConfiguration implements ConfigurationSection {

	Map<?, ?> map = new LinkedHashMap<>();

	public abstract void load(Reader reader) throws IOException, InvalidConfigurationException;

	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public int getInt(String path) {
		return (int) getDouble(path);
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * A missing path yields a section with no map, not null as in Bukkit.
	 */
	public ConfigurationSection getConfigurationSection(String path) {
		YamlConfiguration section = new YamlConfiguration();
		section.map = (Map<?, ?>) get(path);
		return section;
	}

	/**
	 * Ignores deep, which in Bukkit adds nested keys.
	 */
	@SuppressWarnings("unchecked")
	public Set<String> getKeys(boolean deep) {
		return (Set<String>) map.keySet();
	}
}
