// Stand-in of the Bukkit API's ItemStack.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }
    /**
     * Returns the live meta, whereas Bukkit returns a copy that needs setItemMeta.
     */
    public ItemMeta getItemMeta() { return meta; }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    public boolean isSimilar(ItemStack o) {
        return o != null && type == o.type && Objects.equals(meta.getDisplayName(), o.meta.getDisplayName())
                && Objects.equals(meta.getLore(), o.meta.getLore());
    }
}
