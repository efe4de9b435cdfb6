package me.garmevex.hungergamessss.manager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class CornucopiaBuilder {

    /**
     * Builds, at the block under center, a disc of the named block (GOLD_BLOCK when the name is
     * unknown) with four chests beside the centre, and one pedestal a player on a circle three
     * blocks outside the disc.
     */
    public void buildCornucopia(Location center, String type, int players) {
        Material material = Material.matchMaterial(type);
        if (material == null) material = Material.GOLD_BLOCK;
        World world = center.getWorld();
        int cx = center.getBlockX(), y = center.getBlockY() - 1, cz = center.getBlockZ();
        int radius = 3 + players / 4;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz <= radius * radius) world.getBlockAt(cx + dx, y, cz + dz).setType(material);
            }
        }
        int[][] sides = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] side : sides) {
            world.getBlockAt(cx + side[0], y + 1, cz + side[1]).setType(Material.CHEST);
        }
        for (int i = 0; i < players; i++) {
            double angle = 2 * Math.PI * i / players;
            world.getBlockAt(cx + (int) Math.round(Math.cos(angle) * (radius + 3)), y + 1,
                    cz + (int) Math.round(Math.sin(angle) * (radius + 3))).setType(material);
        }
    }
}
