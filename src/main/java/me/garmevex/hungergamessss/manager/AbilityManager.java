/*
 * Reads legendary item definitions from the plugin config on every call, so a config reload takes
 * effect without rebuilding anything. createLegendaryItem turns a name into a stack of its
 * material, named after the config key and given one lore line. giveLegendaryItem adds that stack
 * to a player's inventory.
 */
package me.garmevex.hungergamessss.manager;

import java.util.List;
import java.util.Set;

import me.garmevex.hungergamessss.Main;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Legendary items, defined in config.yml under "legendary-items" as name: MATERIAL.
 */
public class AbilityManager {

    public Set<String> getRecipeNames() {
        ConfigurationSection items = Main.getInstance().getConfig().getConfigurationSection("legendary-items");
        // Only top-level keys are returned; an absent section gives an empty set rather than null.
        return items == null ? Set.of() : items.getKeys(false);
    }

    public ItemStack createLegendaryItem(String name) {
        Material material = Material.matchMaterial(Main.getInstance().getConfig().getString("legendary-items." + name, ""));
        // Null when the configured value names no material; giveLegendaryItem turns this into
        // false.
        if (material == null) {
            return null;
        }
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(List.of("Legendary"));
        item.setItemMeta(meta);
        return item;
    }

    public boolean giveLegendaryItem(Player player, String name) {
        ItemStack item = createLegendaryItem(name);
        if (item == null) {
            return false;
        }
        player.getInventory().addItem(item);
        return true;
    }
}
