// Stand-in of the Bukkit API's Item: a stack lying in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public record Item(Location getLocation, ItemStack getItemStack) {
}
