// Stand-in of the Bukkit API's Material: the materials in use.
package org.bukkit;

public enum Material {
    AIR, GRASS_BLOCK, STONE, WATER, LAVA, GOLD_BLOCK, OAK_PLANKS, CHEST, BLAZE_ROD, DIAMOND_SWORD, BOW, TRIDENT;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
