// Stand-in of the Bukkit API's PlayerInventory: a list of stacks, the first one in the main hand.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;

public class PlayerInventory {
    private final List<ItemStack> items = new ArrayList<>();

    public ItemStack[] getContents() { return items.toArray(new ItemStack[0]); }
    public ItemStack getItemInMainHand() { return items.isEmpty() ? new ItemStack(Material.AIR) : items.get(0); }

    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        items.addAll(List.of(stacks));
        return new HashMap<>();
    }
}
