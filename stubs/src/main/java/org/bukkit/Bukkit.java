// Stand-in of the Bukkit API's Bukkit: the server's worlds, online players and plug-ins, in memory.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static final Map<String, World> worlds = new LinkedHashMap<>();
    static final Map<UUID, Player> players = new LinkedHashMap<>();
    static PluginManager pluginManager;

    public static Player getPlayer(UUID id) { return players.get(id); }
    public static World getWorld(String name) { return worlds.get(name); }
    public static List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
    public static PluginManager getPluginManager() { return pluginManager; }

    /**
     * Names must match whole, ignoring case, whereas Bukkit's own lookup also accepts a unique
     * name prefix.
     */
    public static Player getPlayer(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static World createWorld(WorldCreator creator) {
        return worlds.computeIfAbsent(creator.name(), World::new);
    }

    public static boolean unloadWorld(World world, boolean save) {
        return world.getPlayers().isEmpty() && worlds.remove(world.getName()) != null;
    }
}
