// Stand-in of the Bukkit API's ConfigurationSection: nested maps read and written by dotted paths.
package org.bukkit.configuration;

import java.util.*;
import org.bukkit.*;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) { this.map = map; }
    /**
     * The deep flag is ignored, so nested paths such as a.b are never listed, unlike Bukkit.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }
    public String getString(String path) { return getString(path, null); }
    private double number(String key) { return ((Number) map.get(key)).doubleValue(); }

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        return value;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof Map ? def : value.toString();
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map m ? new ConfigurationSection(m) : null;
    }

    public Location getLocation(String path) {
        ConfigurationSection s = getConfigurationSection(path);
        return s == null ? null : new Location(Bukkit.getWorld(s.getString("world")), s.number("x"), s.number("y"), s.number("z"),
                (float) s.number("yaw"), (float) s.number("pitch"));
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        if (value instanceof Location l) {
            // Locations become a plain map here, not Bukkit's serialized Location with its == type
            // key.
            value = new LinkedHashMap<>(Map.of("world", l.getWorld().getName(), "x", l.getX(), "y", l.getY(), "z", l.getZ(),
                    "yaw", (double) l.getYaw(), "pitch", (double) l.getPitch()));
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }
}
