// Stand-in of WorldEdit's World: the stand-in Bukkit world it adapts.
package com.sk89q.worldedit.world;

public record World(org.bukkit.World bukkitWorld) {
}
