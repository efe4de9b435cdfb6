// Stand-in of the Bukkit API's World: flat ground, solid below y=64, changed blocks and dropped items kept.
package org.bukkit;

import java.util.*;
import java.util.stream.Collectors;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final WorldBorder border = new WorldBorder();
    public final List<Item> droppedItems = new ArrayList<>();
    private boolean pvp = true;

    World(String name) { this.name = name; }
    public String getName() { return name; }
    public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public void setType(int x, int y, int z, Material type) { blocks.put(List.of(x, y, z), type); }
    public WorldBorder getWorldBorder() { return border; }
    /**
     * The flag is only stored and nothing reads it, unlike Bukkit, where it decides whether
     * players can hurt each other.
     */
    public void setPVP(boolean pvp) { this.pvp = pvp; }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), y < 64 ? Material.GRASS_BLOCK : Material.AIR);
    }

    public int getHighestBlockYAt(int x, int z) {
        int y = 319;
        while (y > -64 && getType(x, y, z) == Material.AIR) y--;
        return y;
    }

    public List<Player> getPlayers() {
        return Bukkit.players.values().stream().filter(p -> p.getWorld() == this).collect(Collectors.toList());
    }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(location.clone(), item);
        droppedItems.add(drop);
        return drop;
    }
}
