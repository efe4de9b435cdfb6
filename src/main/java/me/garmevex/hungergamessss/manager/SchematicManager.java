/*
 * Pastes WorldEdit schematic files kept in a schematics folder under the data folder, and creates
 * that folder on construction.
 */
package me.garmevex.hungergamessss.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import me.garmevex.hungergamessss.Main;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardFormats;
import com.sk89q.worldedit.extent.clipboard.io.ClipboardReader;
import com.sk89q.worldedit.math.BlockVector3;
import org.bukkit.Location;

public class SchematicManager {

    private final File folder = new File(Main.getInstance().getDataFolder(), "schematics");

    public SchematicManager() {
        folder.mkdirs();
    }

    public void pasteSchematic(String name, Location location) {
        // The name gets the .schem extension. A missing file is logged as a warning and nothing is
        // pasted.
        File file = new File(folder, name + ".schem");
        if (!file.exists()) {
            Main.getInstance().getLogger().warning("Schematic not found: " + file);
            return;
        }
        // The reader's format is chosen from the file. The clipboard is pasted with its origin at
        // the block coordinates of location, and the returned edit session is closed right away.
        try (ClipboardReader reader = ClipboardFormats.findByFile(file).getReader(new FileInputStream(file))) {
            reader.read().paste(BukkitAdapter.adapt(location.getWorld()),
                    BlockVector3.at(location.getBlockX(), location.getBlockY(), location.getBlockZ())).close();
        } catch (IOException e) {
            // Read and paste errors are logged, not thrown.
            Main.getInstance().getLogger().warning("Could not paste schematic " + name + ": " + e.getMessage());
        }
    }
}
