// Stand-in for the game server's YamlConfiguration, read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	// Replaces what was held
	public void load(InputStream in) {
		map.clear();
		Object loaded = new Yaml().load(in);
		if (loaded instanceof Map) {
			map.putAll(textKeys((Map<?, ?>) loaded));
		}
	}

	public void load(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			load(in);
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(map));
	}

	// Keys are held as text, so a key written as reports.1 is found again after a save and a load
	private static Map<String, Object> textKeys(Map<?, ?> loaded) {
		Map<String, Object> map = new LinkedHashMap<>();
		loaded.forEach((key, value) -> map.put(String.valueOf(key), value instanceof Map ? textKeys((Map<?, ?>) value) : value));
		return map;
	}
}
