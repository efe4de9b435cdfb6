/*
 * Holds one arena's state: its name, which is also its world's name, a player cap, the UUIDs of
 * joined players, legendary item spots, spawn points and on/off flags. addPlayer and removePlayer
 * admit or release a player with a teleport and a chat message. Other types read and change the
 * collections through the getters, which return the live objects.
 */
package me.garmevex.hungergamessss.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.garmevex.hungergamessss.Main;
import me.garmevex.hungergamessss.manager.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Arena {

    private final String name;
    private final int maxPlayers;
    /**
     * Insertion-ordered and free of duplicates, so players are iterated in join order, which
     * MatchService uses when handing out spawn points.
     */
    private final Set<UUID> players = new LinkedHashSet<>();
    /**
     * Keyed by Location equality, so a removal must pass a Location equal in world, coordinates,
     * yaw and pitch; insertion order is kept.
     */
    private final Map<Location, String> legendaryLocations = new LinkedHashMap<>();
    /**
     * A list, so the same spot may appear twice; entries keep the order in which they were added.
     */
    private final List<Location> spawnPoints = new ArrayList<>();
    /**
     * For a new arena, before any load sets them, enabled and pvpEnabled start true and the other
     * flags start false.
     */
    private boolean enabled = true;
    private boolean netherEnabled;
    private boolean theEndEnabled;
    private boolean hardcoreEnabled;
    private boolean lifestealEnabled;
    private boolean pvpEnabled = true;
    private boolean veinminerEnabled;

    public Arena(String name, int maxPlayers) {
        this.name = name;
        this.maxPlayers = maxPlayers;
    }

    public void addPlayer(Player player) {
        MessageManager mm = Main.getInstance().getMessageManager();
        // The disabled check runs before the capacity check, so a full, disabled arena reports
        // disabled.
        if (!enabled) {
            player.sendMessage(mm.getMessage("hg_arena_disabled", Map.of("arena", name)));
            return;
        }
        // Full once the count reaches maxPlayers: with a cap of 2, the third join is refused.
        if (players.size() >= maxPlayers) {
            player.sendMessage(mm.getMessage("arena_full", Map.of("arena", name)));
            return;
        }
        // Adding a UUID already present leaves the set unchanged, but the player is still
        // teleported and messaged.
        players.add(player.getUniqueId());
        // Joined players wait at the world's spawn; spawn points are used only at start.
        player.teleport(getWorld().getSpawnLocation());
        player.sendMessage(mm.getMessage("arena_joined", Map.of("arena", name)));
    }

    // The player goes to the lobby when one is set, else to the spawn of the first world.
    public void removePlayer(Player player) {
        // Removing a UUID that was never added changes nothing, but the teleport and message still
        // happen.
        players.remove(player.getUniqueId());
        Location lobby = Main.getInstance().getLobbyManager().getLobbyLocation();
        player.teleport(lobby != null ? lobby : Bukkit.getWorlds().get(0).getSpawnLocation());
        player.sendMessage(Main.getInstance().getMessageManager().getMessage("arena_left", Map.of("arena", name)));
    }

    /**
     * Looked up by name on each call; null when no loaded world has the arena's name.
     */
    public World getWorld() {
        return Bukkit.getWorld(name);
    }

    public void addLegendaryLocation(Location location, String item) {
        legendaryLocations.put(location, item);
    }

    public void removeLegendaryLocation(Location location) {
        legendaryLocations.remove(location);
    }

    public void addSpawnPoint(Location location) {
        spawnPoints.add(location);
    }

    public String getName() { return name; }
    public int getMaxPlayers() { return maxPlayers; }
    public Set<UUID> getPlayers() { return players; }
    public Map<Location, String> getLegendaryLocations() { return legendaryLocations; }
    public List<Location> getSpawnPoints() { return spawnPoints; }
    public boolean isEnabled() { return enabled; }
    public boolean isNetherEnabled() { return netherEnabled; }
    public boolean isTheEndEnabled() { return theEndEnabled; }
    public boolean isHardcoreEnabled() { return hardcoreEnabled; }
    public boolean isLifestealEnabled() { return lifestealEnabled; }
    public boolean isPvpEnabled() { return pvpEnabled; }
    public boolean isVeinminerEnabled() { return veinminerEnabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setNetherEnabled(boolean enabled) { netherEnabled = enabled; }
    public void setTheEndEnabled(boolean enabled) { theEndEnabled = enabled; }
    public void setHardcoreEnabled(boolean enabled) { hardcoreEnabled = enabled; }
    public void setLifestealEnabled(boolean enabled) { lifestealEnabled = enabled; }
    public void setPvpEnabled(boolean enabled) { pvpEnabled = enabled; }
    public void setVeinminerEnabled(boolean enabled) { veinminerEnabled = enabled; }
}
