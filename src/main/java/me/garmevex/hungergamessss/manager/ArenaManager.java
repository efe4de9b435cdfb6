/*
 * Keeps the loaded arenas in memory by name and ties each to a world of the same name, which
 * Arena.getWorld looks up. Arenas are loaded from the database at construction and written back on
 * creation and by saveArenas. The map returned by getArenas is the live one, so changes made
 * through it affect the manager.
 */
package me.garmevex.hungergamessss.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import me.garmevex.hungergamessss.Main;
import me.garmevex.hungergamessss.model.Arena;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ArenaManager {

    /**
     * Insertion order follows load order, then creation order, which fixes the order of iteration
     * for lookups and saves.
     */
    private final Map<String, Arena> arenas = new LinkedHashMap<>();

    public ArenaManager() {
        for (Arena arena : Main.getInstance().getDatabaseManager().loadArenas()) {
            // Loads or creates the arena's world here, because joining and starting teleport into
            // it.
            new WorldCreator(arena.getName()).createWorld();
            arenas.put(arena.getName(), arena);
        }
    }

    public Arena getArena(String name) {
        return arenas.get(name);
    }

    public Map<String, Arena> getArenas() {
        return arenas;
    }

    /**
     * Only drops the arena from memory; its database rows and its world are not touched here.
     */
    public void removeArena(String name) {
        arenas.remove(name);
    }

    /**
     * Linear scan that returns the first arena whose player set holds the UUID, or null.
     */
    public Arena getArenaByPlayer(Player player) {
        for (Arena arena : arenas.values()) {
            if (arena.getPlayers().contains(player.getUniqueId())) return arena;
        }
        return null;
    }

    public Arena createArena(String name, int maxPlayers) {
        // A null world means no arena is made. A name already in the map is replaced by a fresh
        // arena, and saveArena then overwrites its row and deletes its stored locations.
        if (new WorldCreator(name).createWorld() == null) {
            return null;
        }
        Arena arena = new Arena(name, maxPlayers);
        arenas.put(name, arena);
        Main.getInstance().getDatabaseManager().saveArena(arena);
        return arena;
    }

    public void saveArenas() {
        for (Arena arena : arenas.values()) {
            Main.getInstance().getDatabaseManager().saveArena(arena);
        }
    }

    /**
     * Builds a new stack on each call. ArenaSetupListener compares against it with isSimilar, so
     * the type and display name identify the wand.
     */
    public ItemStack getSelectionWand() {
        ItemStack wand = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&6Selection Wand"));
        wand.setItemMeta(meta);
        return wand;
    }
}
