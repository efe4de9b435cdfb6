package me.garmevex.hungergamessss.manager;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.garmevex.hungergamessss.Main;
import me.garmevex.hungergamessss.model.Arena;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MatchService {

    /**
     * Sets PVP from the arena, sends each online joined player to the spawn points in turn (the
     * world's spawn when the arena has none) and drops the legendary items at their locations.
     */
    public void startArena(Arena arena) {
        MessageManager mm = Main.getInstance().getMessageManager();
        World world = arena.getWorld();
        world.setPVP(arena.isPvpEnabled());

        List<Location> spawns = arena.getSpawnPoints();
        int next = 0;
        for (UUID uuid : arena.getPlayers()) {
            Player player = Bukkit.getPlayer(uuid);
            if (player == null) continue;
            player.teleport(spawns.isEmpty() ? world.getSpawnLocation() : spawns.get(next++ % spawns.size()));
            player.sendMessage(mm.getMessage("hg_arena_started", Map.of("arena", arena.getName())));
        }

        // An altar may name an item that is not defined. Nothing is dropped there.
        for (Map.Entry<Location, String> entry : arena.getLegendaryLocations().entrySet()) {
            ItemStack item = Main.getInstance().getAbilityManager().createLegendaryItem(entry.getValue());
            if (item != null) entry.getKey().getWorld().dropItem(entry.getKey(), item);
        }
    }
}
