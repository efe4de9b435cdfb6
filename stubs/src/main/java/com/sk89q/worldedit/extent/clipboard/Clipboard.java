// Stand-in of WorldEdit's Clipboard: blocks as "dx dy dz MATERIAL" from the origin.
package com.sk89q.worldedit.extent.clipboard;

import java.util.List;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import org.bukkit.Material;

public record Clipboard(List<String[]> blocks) {
    public EditSession paste(World world, BlockVector3 to) {
        for (String[] b : blocks) {
            world.bukkitWorld().setType(to.x() + Integer.parseInt(b[0]), to.y() + Integer.parseInt(b[1]), to.z() + Integer.parseInt(b[2]), Material.valueOf(b[3]));
        }
        return new EditSession();
    }
}
