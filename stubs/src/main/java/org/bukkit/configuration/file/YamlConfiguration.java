// Stand-in of the Bukkit API's YamlConfiguration: read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) { super(map); }

    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> map = null;
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            map = new Yaml().load(in);
        } catch (IOException e) {
            // As in the real API, a missing file gives an empty configuration.
        }
        return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
    }
}
