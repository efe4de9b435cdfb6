/*
 * Lets an admin place spawn points by clicking blocks. toggleSetupMode records which arena a
 * player is setting up, and onInteract turns each qualifying wand click into a spawn point that is
 * saved to the database straight away.
 */
package me.garmevex.hungergamessss.listener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.garmevex.hungergamessss.Main;
import me.garmevex.hungergamessss.manager.MessageManager;
import me.garmevex.hungergamessss.model.Arena;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * In setup mode, a click on a block with the selection wand adds a spawn point on top of it.
 */
public class ArenaSetupListener implements Listener {

    /**
     * Players currently in setup mode, keyed by UUID, each mapped to the arena their clicks add
     * to.
     */
    private final Map<UUID, Arena> setupPlayers = new HashMap<>();

    public void toggleSetupMode(Player player, Arena arena) {
        MessageManager mm = Main.getInstance().getMessageManager();
        // A player already in the map is switched off whatever arena is passed, and the off
        // message names the passed arena.
        if (setupPlayers.remove(player.getUniqueId()) != null) {
            player.sendMessage(mm.getMessage("setup_mode_off", Map.of("arena", arena.getName())));
            return;
        }
        setupPlayers.put(player.getUniqueId(), arena);
        player.sendMessage(mm.getMessage("setup_mode_on", Map.of("arena", arena.getName())));
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Arena arena = setupPlayers.get(event.getPlayer().getUniqueId());
        Block block = event.getClickedBlock();
        // Clicks on air have no block. The wand is matched with isSimilar, so a blaze rod with the
        // wand's display name counts at any stack size.
        if (arena == null || block == null || !Main.getInstance().getArenaManager().getSelectionWand().isSimilar(event.getItem())) {
            return;
        }
        // Cancelled so the wand click does not also act on the block.
        event.setCancelled(true);
        // The centre of the block above the clicked one: clicking 3 63 0 gives 3.5 64 0.5.
        arena.addSpawnPoint(block.getLocation().add(0.5, 1, 0.5));
        Main.getInstance().getDatabaseManager().saveArena(arena);
        event.getPlayer().sendMessage(Main.getInstance().getMessageManager().getMessage("setup_spawn_added",
                Map.of("arena", arena.getName(), "number", String.valueOf(arena.getSpawnPoints().size()))));
    }
}
