/*
 * Keeps the lobby as a serialised Location under the config key lobby. getLobbyLocation gives null
 * when none is set, and setting the lobby saves the config file immediately.
 */
package me.garmevex.hungergamessss.manager;

import me.garmevex.hungergamessss.Main;

import org.bukkit.Location;

public class LobbyManager {

    public Location getLobbyLocation() {
        return Main.getInstance().getConfig().getLocation("lobby");
    }

    public void setLobbyLocation(Location location) {
        Main.getInstance().getConfig().set("lobby", location);
        Main.getInstance().saveConfig();
    }
}
