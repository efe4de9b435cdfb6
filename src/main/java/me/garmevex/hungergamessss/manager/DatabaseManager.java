/*
 * Stores arenas in two SQLite tables: one row of flags per arena keyed by name, and one row per
 * location tagged with its arena. saveArena rewrites an arena's whole state, and loadArenas
 * rebuilds Arena objects from it at startup. Every write goes through update, which binds its
 * arguments as statement parameters in order. The single connection opened in the constructor is
 * shared by all methods and stays open until close.
 */
package me.garmevex.hungergamessss.manager;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.garmevex.hungergamessss.Main;
import me.garmevex.hungergamessss.model.Arena;

import org.bukkit.Location;
import org.bukkit.WorldCreator;

/**
 * Arenas in SQLite, in data.db in the data folder. A location with an item is a legendary
 * location, one without is a spawn point.
 */
public class DatabaseManager {

    private final Connection connection;

    public DatabaseManager() {
        try {
            // If the connection cannot be opened or the tables cannot be created, construction
            // fails with IllegalStateException.
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(Main.getInstance().getDataFolder(), "data.db"));
            // IF NOT EXISTS lets the same statements run on every start against an existing file.
            update("CREATE TABLE IF NOT EXISTS arenas (name TEXT PRIMARY KEY, max_players INTEGER, enabled INTEGER, nether INTEGER, "
                    + "the_end INTEGER, hardcore INTEGER, lifesteal INTEGER, pvp INTEGER, veinminer INTEGER)");
            update("CREATE TABLE IF NOT EXISTS arena_locations (arena TEXT, world TEXT, x REAL, y REAL, z REAL, yaw REAL, pitch REAL, item TEXT)");
        } catch (SQLException e) {
            throw new IllegalStateException("Could not open the database", e);
        }
    }

    public void saveArena(Arena arena) {
        try {
            // INSERT OR REPLACE on the name primary key updates an existing row instead of failing
            // on it. The nine values follow the column order of the CREATE TABLE above.
            update("INSERT OR REPLACE INTO arenas VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", arena.getName(), arena.getMaxPlayers(), arena.isEnabled(),
                    arena.isNetherEnabled(), arena.isTheEndEnabled(), arena.isHardcoreEnabled(), arena.isLifestealEnabled(),
                    arena.isPvpEnabled(), arena.isVeinminerEnabled());
            // All of the arena's locations are deleted and reinserted, so a location removed from
            // the Arena also disappears here.
            update("DELETE FROM arena_locations WHERE arena = ?", arena.getName());
            for (Map.Entry<Location, String> entry : arena.getLegendaryLocations().entrySet()) {
                insertLocation(arena.getName(), entry.getKey(), entry.getValue());
            }
            // Spawn points are inserted after the legendary locations and in list order;
            // loadArenas reads by rowid, which restores that order.
            for (Location spawn : arena.getSpawnPoints()) {
                insertLocation(arena.getName(), spawn, null);
            }
        } catch (SQLException e) {
            // Failures are logged, not thrown, so callers such as the setup listener carry on.
            Main.getInstance().getLogger().severe("Could not save arena " + arena.getName() + ": " + e.getMessage());
        }
    }

    public void deleteArena(String name) {
        try {
            update("DELETE FROM arenas WHERE name = ?", name);
            update("DELETE FROM arena_locations WHERE arena = ?", name);
        } catch (SQLException e) {
            Main.getInstance().getLogger().severe("Could not delete arena " + name + ": " + e.getMessage());
        }
    }

    public List<Arena> loadArenas() {
        List<Arena> arenas = new ArrayList<>();
        // All arena rows are read into the list first. Locations are then fetched for each arena
        // with one prepared statement, rebound to each name in turn.
        try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery("SELECT * FROM arenas");
             PreparedStatement select = connection.prepareStatement("SELECT * FROM arena_locations WHERE arena = ? ORDER BY rowid")) {
            while (rs.next()) {
                // Flags read from the row override the defaults set by the Arena constructor.
                Arena arena = new Arena(rs.getString("name"), rs.getInt("max_players"));
                arena.setEnabled(rs.getBoolean("enabled"));
                arena.setNetherEnabled(rs.getBoolean("nether"));
                arena.setTheEndEnabled(rs.getBoolean("the_end"));
                arena.setHardcoreEnabled(rs.getBoolean("hardcore"));
                arena.setLifestealEnabled(rs.getBoolean("lifesteal"));
                arena.setPvpEnabled(rs.getBoolean("pvp"));
                arena.setVeinminerEnabled(rs.getBoolean("veinminer"));
                arenas.add(arena);
            }
            for (Arena arena : arenas) {
                select.setString(1, arena.getName());
                ResultSet locations = select.executeQuery();
                while (locations.next()) {
                    // The world named in the row is loaded or created, so the Location refers to a
                    // live World object.
                    Location location = new Location(new WorldCreator(locations.getString("world")).createWorld(), locations.getDouble("x"),
                            locations.getDouble("y"), locations.getDouble("z"), locations.getFloat("yaw"), locations.getFloat("pitch"));
                    String item = locations.getString("item");
                    // A null item marks a spawn point; any other value is the legendary item name
                    // for that spot.
                    if (item == null) arena.addSpawnPoint(location);
                    else arena.addLegendaryLocation(location, item);
                }
            }
        } catch (SQLException e) {
            // On error the arenas read so far are still returned.
            Main.getInstance().getLogger().severe("Could not load arenas: " + e.getMessage());
        }
        return arenas;
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            Main.getInstance().getLogger().severe("Could not close the database: " + e.getMessage());
        }
    }

    /**
     * Spawn points pass a null item. The location's world must be set, since its name is stored.
     */
    private void insertLocation(String arena, Location location, String item) throws SQLException {
        update("INSERT INTO arena_locations VALUES (?, ?, ?, ?, ?, ?, ?, ?)", arena, location.getWorld().getName(), location.getX(),
                location.getY(), location.getZ(), location.getYaw(), location.getPitch(), item);
    }

    /**
     * Binds the values to parameters 1, 2 and onward in the order given, runs the statement and
     * closes it. Calls with no values, like the CREATE TABLE statements, bind nothing.
     */
    private void update(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }
}
