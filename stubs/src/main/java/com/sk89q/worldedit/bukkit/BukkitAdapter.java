// Stand-in of WorldEdit's BukkitAdapter.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public class BukkitAdapter {
    public static World adapt(org.bukkit.World world) { return new World(world); }
}
