// Stand-in of the Bukkit API's Location.
package org.bukkit;

import java.util.Objects;
import org.bukkit.block.Block;

public class Location {
    private final World world;
    private double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }
    @Override public Location clone() { return new Location(world, x, y, z, yaw, pitch); }
    @Override public int hashCode() { return Objects.hash(world, x, y, z, yaw, pitch); }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public double distance(Location o) {
        // Only a world mismatch throws here, whereas Bukkit also throws when either world is null.
        if (o.world != world) throw new IllegalArgumentException("Cannot measure distance between worlds");
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }

    @Override
    public boolean equals(Object o) {
        // Coordinates compare with ==, so 0.0 equals -0.0 here, unlike Bukkit, which compares the
        // doubles' bit patterns.
        return o instanceof Location l && world == l.world && x == l.x && y == l.y && z == l.z && yaw == l.yaw && pitch == l.pitch;
    }
}
