// Stand-in of the Bukkit API's Player: an online player whose messages the stand-in server prints.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private boolean op;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public String getName() { return name; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public PlayerInventory getInventory() { return inventory; }
    public void setOp(boolean op) { this.op = op; }
    /**
     * Every permission follows op status alone, ignoring the plugin.yml defaults and granted
     * permissions that Bukkit checks.
     */
    public boolean hasPermission(String permission) { return op; }
    @Override public void sendMessage(String message) { StandInServer.print(name, message); }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }
}
