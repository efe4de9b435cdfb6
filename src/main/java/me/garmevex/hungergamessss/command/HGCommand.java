/*
 * Handles every "/hg" subcommand for a player and routes it to the plugin's arena, match, lobby,
 * schematic, cornucopia, ability and database services, all reached through the shared Main
 * instance. Before the subcommand switch, it checks whether the first argument names an existing
 * arena; if so, the rest of the line is treated as a per-arena setting and handled by
 * handleArenaConfig. Every user-facing reply is a message key looked up through MessageManager,
 * sometimes with named placeholders passed as a map. Most administrative branches first check the
 * "hg.admin" permission and then validate argument counts. Branches that change arena data save
 * the arena through the database manager afterwards.
 */
package me.garmevex.hungergamessss.command;

import java.util.Map;

import me.garmevex.hungergamessss.Main;
import me.garmevex.hungergamessss.manager.MessageManager;
import me.garmevex.hungergamessss.model.Arena;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

/**
 * Command executor for the "hg" command; it keeps no state of its own and reads every service from
 * Main on each call.
 */
public class HGCommand implements CommandExecutor {

    /**
     * Returns true on every path, including errors and unknown subcommands, so Bukkit never prints
     * the command's usage text; all feedback comes from message keys instead.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Fetched once per call and reused by the countdown task below, so messages sent later by
        // that task go through this same manager.
        MessageManager mm = Main.getInstance().getMessageManager();

        // Only players can run subcommands, because nearly every branch needs a location, world,
        // inventory or arena membership; console senders get a single refusal at the end.
        if (sender instanceof Player) {
            Player player = (Player) sender;

            // A bare "/hg" shows the help list, which includes admin lines only for players with
            // "hg.admin".
            if (args.length == 0) {
                sendHelp(player, mm);
                return true;
            }

            // The lowercased copy is used only for the switch; later lookups use the original
            // casing of args[0] and args[1].
            String sub = args[0].toLowerCase();

            // The arena check runs before the subcommand switch. An arena whose name matches a
            // subcommand, such as "join", therefore captures "/hg join x" as an arena setting
            // whenever two or more arguments are given.
            Arena targetArena = Main.getInstance().getArenaManager().getArena(args[0]);
            // A one-word "/hg <arena>" has fewer than two arguments, so it skips this branch and
            // falls through to the switch, where it usually ends up in the help list.
            if (targetArena != null && args.length >= 2) {
                if (!player.hasPermission("hg.admin")) {
                    player.sendMessage(mm.getMessage("no_permission"));
                    return true;
                }
                return handleArenaConfig(player, targetArena, args);
            }

            switch (sub) {
                case "join":
                    if (args.length < 2) {
                        player.sendMessage(mm.getMessage("hg_usage_join"));
                        return true;
                    }
                    // The arena name here is the second argument, for example "/hg join forest"
                    // looks up "forest".
                    Arena arena = Main.getInstance().getArenaManager().getArena(args[1]);
                    if (arena == null) {
                        player.sendMessage(mm.getMessage("hg_arena_not_found"));
                        return true;
                    }
                    // A player can belong to only one arena at a time; this check runs before
                    // addPlayer so a second join is refused instead of registering the player
                    // twice.
                    if (Main.getInstance().getArenaManager().getArenaByPlayer(player) != null) {
                        player.sendMessage(mm.getMessage("hg_already_in_arena"));
                        return true;
                    }
                    arena.addPlayer(player);
                    break;
                case "arena":
                    if (args.length < 2) {
                        player.sendMessage(mm.getMessage("hg_usage_arena"));
                        return true;
                    }

                    // Only "list" produces output; any other second word after "arena" ends the
                    // command without a reply.
                    if (args[1].equalsIgnoreCase("list")) {
                        player.sendMessage(mm.getMessage("arena_list_title"));
                        // One line per registered arena, with the current player count filled into
                        // the "players" placeholder.
                        for (Arena a : Main.getInstance().getArenaManager().getArenas().values()) {
                            player.sendMessage(mm.getMessage("arena_list_format", Map.of("name", a.getName(), "players", String.valueOf(a.getPlayers().size()))));
                        }
                        break;
                    }
                    break;
                case "leave":
                    // Leaving depends on arena membership as recorded by the arena manager, not on
                    // the world the player is standing in.
                    Arena playerArena = Main.getInstance().getArenaManager().getArenaByPlayer(player);
                    if (playerArena == null) {
                        player.sendMessage(mm.getMessage("hg_not_in_arena"));
                        return true;
                    }
                    playerArena.removePlayer(player);
                    break;
                case "create":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    if (args.length < 2) {
                        player.sendMessage(mm.getMessage("hg_usage_create"));
                        return true;
                    }
                    String name = args[1];
                    // The default capacity is 24 when no third argument is given. A third argument
                    // that is not a number is silently ignored, so "/hg create forest abc" still
                    // creates an arena for 24.
                    int maxPlayers = 24;
                    if (args.length >= 3) {
                        try { maxPlayers = Integer.parseInt(args[2]); } catch (NumberFormatException ignored) {}
                    }
                    
                    // The "creating" notice is sent before createArena because that call may take
                    // a while to build a world.
                    player.sendMessage(mm.getMessage("creating_world", Map.of("arena", name)));
                    Arena newArena = Main.getInstance().getArenaManager().createArena(name, maxPlayers);
                    
                    // A null result from createArena is reported as a world-creation failure and
                    // skips the success message.
                    if (newArena == null) {
                         player.sendMessage(mm.getMessage("world_create_fail"));
                         return true;
                    }
                    player.sendMessage(mm.getMessage("arena_created", Map.of("name", name)));
                    break;
                case "start":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    
                    // Three forms are accepted: "/hg start" starts the caller's own arena now;
                    // "/hg start <arena> [seconds]" names the arena; "/hg start <seconds>" uses
                    // the caller's arena with a delay.
                    Arena arenaToStart = null;
                    int delay = 0;
                    
                    // The second argument is first tried as an arena name; only if no arena
                    // matches is it parsed as a number of seconds.
                    if (args.length > 1) {
                        Arena a = Main.getInstance().getArenaManager().getArena(args[1]);
                        if (a != null) {
                            arenaToStart = a;
                            // With a named arena, a non-numeric third argument aborts the command
                            // instead of falling back to starting immediately.
                            if (args.length > 2) {
                                try {
                                    delay = Integer.parseInt(args[2]);
                                } catch (NumberFormatException e) {
                                    player.sendMessage(mm.getMessage("hg_invalid_radius_seconds"));
                                    return true;
                                }
                            }
                        } else {
                            // Example: "/hg start 30" finds no arena called "30", so the delay
                            // becomes 30 and the arena is the one the caller has joined. "/hg
                            // start xyz" fails to parse and reports that the arena was not found.
                            try {
                                delay = Integer.parseInt(args[1]);
                                arenaToStart = Main.getInstance().getArenaManager().getArenaByPlayer(player);
                            } catch (NumberFormatException e) {
                                player.sendMessage(mm.getMessage("hg_arena_not_found"));
                                return true;
                            }
                        }
                    } else {
                        // With no arguments, the target is the arena the caller is in, which may
                        // be null and is rejected just below.
                        arenaToStart = Main.getInstance().getArenaManager().getArenaByPlayer(player);
                    }

                    if (arenaToStart == null) {
                        player.sendMessage(mm.getMessage("hg_arena_not_found"));
                        return true;
                    }

                    // A delay of zero or below starts at once; only a positive delay creates a
                    // countdown task.
                    if (delay > 0) {
                        final Arena finalArena = arenaToStart;
                        final int totalSeconds = delay;
                        player.sendMessage(mm.getMessage("hg_starting_arena", Map.of("arena", arenaToStart.getName(), "seconds", String.valueOf(delay))));
                        // The timer runs first with no delay and then every 20 ticks, which is
                        // about one second each. Example with a delay of 12: the first run sees 12
                        // and stays silent, the runs seeing 10 and then 5 down to 1 announce to
                        // arena players, and the 13th run sees 0, starts the match and cancels the
                        // task. The start therefore comes about 12 seconds after the command.
                        new BukkitRunnable() {
                            // Per-task countdown state. It is decremented once per run and read
                            // inside the lambda, which is allowed because it is a field of the
                            // anonymous class rather than a local variable.
                            int count = totalSeconds;
                            @Override
                            public void run() {
                                // The task cancels itself right after starting the arena; without
                                // the cancel it would call startArena again every second.
                                if (count <= 0) {
                                    Main.getInstance().getMatchService().startArena(finalArena);
                                    this.cancel();
                                    return;
                                }
                                
                                // Announcements go out every tenth second and then every second
                                // for the last five. Example: starting from 25, messages appear at
                                // 20, 10, 5, 4, 3, 2 and 1.
                                if (count <= 5 || count % 10 == 0) {
                                    // Arena players are stored as UUIDs; anyone who has gone
                                    // offline resolves to null and is skipped.
                                    finalArena.getPlayers().forEach(uuid -> {
                                        Player p = Bukkit.getPlayer(uuid);
                                        if (p != null) p.sendMessage(mm.getMessage("hg_game_starting_in", Map.of("seconds", String.valueOf(count))));
                                    });
                                }
                                count--;
                            }
                        }.runTaskTimer(Main.getInstance(), 0L, 20L);
                    } else {
                        // The confirmation goes only to the command sender; arena players get no
                        // countdown message on an immediate start.
                        Main.getInstance().getMatchService().startArena(arenaToStart);
                        player.sendMessage(mm.getMessage("hg_arena_started", Map.of("arena", arenaToStart.getName())));
                    }
                    break;
                case "setuparena":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    if (args.length < 2) {
                        player.sendMessage(mm.getMessage("hg_usage_setuparena"));
                        return true;
                    }
                    String arenaName = args[1];
                    Arena setupArena = Main.getInstance().getArenaManager().getArena(arenaName);
                    if (setupArena == null) {
                        player.sendMessage(mm.getMessage("hg_arena_not_found"));
                        return true;
                    }
                    // Calling this again for the same player switches setup mode back off, as the
                    // listener's toggle name implies; the arena must already exist.
                    Main.getInstance().getArenaSetupListener().toggleSetupMode(player, setupArena);
                    break;

                case "setlegendary":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    if (args.length < 2) {
                        player.sendMessage(mm.getMessage("hg_usage_setlegendary"));
                        return true;
                    }
                    
                    // Item names may contain spaces, so every argument from the second on is
                    // joined with single spaces. For example "/hg setlegendary Ender Blade" gives
                    // "Ender Blade".
                    String itemName = args[1];
                    if (args.length > 2) {
                        for (int i = 2; i < args.length; i++) 
                            itemName += " " + args[i];
                    }
                    
                    // Verify it's a legendary item
                    if (!Main.getInstance().getAbilityManager().getRecipeNames().contains(itemName)) {
                        // The name must match a recipe name exactly, including case and spacing,
                        // or nothing is stored.
                        player.sendMessage(mm.getMessage("legendary_not_found", Map.of("item", itemName)));
                        return true;
                    }
                    
                    // The target arena is the one the admin has joined; if there is none, it falls
                    // back to an arena named after the current world, so admins can edit an arena
                    // by standing in its world.
                    Arena currentArena = Main.getInstance().getArenaManager().getArenaByPlayer(player);
                    if (currentArena == null) {
                        String worldName = player.getWorld().getName();
                        currentArena = Main.getInstance().getArenaManager().getArena(worldName);
                    }
                    
                    if (currentArena == null) {
                        player.sendMessage(mm.getMessage("hg_arena_not_found"));
                        return true;
                    }
                    
                    // The exact player position is stored, with fractional coordinates, unlike the
                    // altar command, which snaps to the block corner.
                    currentArena.addLegendaryLocation(player.getLocation(), itemName);
                    player.sendMessage(mm.getMessage("hg_legendary_set", Map.of("item", itemName, "arena", currentArena.getName())));
                    // The change is saved right away, so the spawn point survives a restart
                    // without running "/hg save".
                    Main.getInstance().getDatabaseManager().saveArena(currentArena);
                    break;

                case "deletelegendary":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    
                    // The arena is resolved the same way as in setlegendary: first by joined
                    // arena, then by a world with the arena's name.
                    Arena delArena = Main.getInstance().getArenaManager().getArenaByPlayer(player);
                    if (delArena == null) {
                        String worldName = player.getWorld().getName();
                        delArena = Main.getInstance().getArenaManager().getArena(worldName);
                    }
                    
                    if (delArena == null) {
                        player.sendMessage(mm.getMessage("hg_arena_not_found"));
                        return true;
                    }
                    
                    // Find the first legendary location within 2 blocks
                    Location playerLoc = player.getLocation();
                    Location toRemove = null;
                    // The first stored location closer than 2 blocks wins; which one that is when
                    // several are in range depends on the map's iteration order.
                    for (Location loc : delArena.getLegendaryLocations().keySet()) {
                        // The world is compared first because Location.distance throws an
                        // IllegalArgumentException for locations in different worlds.
                        if (loc.getWorld().equals(playerLoc.getWorld()) && loc.distance(playerLoc) < 2.0) {
                            toRemove = loc;
                            break;
                        }
                    }
                    
                    if (toRemove != null) {
                        // At most one spawn point is removed per command, even if several are
                        // within 2 blocks.
                        delArena.removeLegendaryLocation(toRemove);
                        player.sendMessage(mm.getMessage("hg_removed_legendary_spawn"));
                        Main.getInstance().getDatabaseManager().saveArena(delArena);
                    } else {
                        player.sendMessage(mm.getMessage("hg_no_legendary_spawn_found"));
                    }
                    break;




                case "schematic":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    // A null schematic manager means schematic support is not available, so the
                    // branch stops before any argument checks.
                    if (Main.getInstance().getSchematicManager() == null) {
                        player.sendMessage(mm.getMessage("schematic_disabled"));
                        return true;
                    }
                    
                    // Only the form "/hg schematic paste <name>" is accepted; the name is the
                    // single third argument, so it cannot contain spaces.
                    if (args.length < 3 || !args[1].equalsIgnoreCase("paste")) {
                        player.sendMessage(mm.getMessage("schematic_usage"));
                        return true;
                    }
                    
                    String schemName = args[2];
                    // The paste is centred on the admin's current location. The confirmation is
                    // sent right after the call, whether or not the paste has finished or found
                    // the file.
                    Main.getInstance().getSchematicManager().pasteSchematic(schemName, player.getLocation());
                    player.sendMessage(mm.getMessage("schematic_pasting", Map.of("name", schemName)));
                    break;

                case "lobby":
                    // Available without the admin permission; a null location means no lobby has
                    // been set yet.
                    Location lobby = Main.getInstance().getLobbyManager().getLobbyLocation();
                    if (lobby == null) {
                        player.sendMessage(mm.getMessage("lobby_not_set"));
                        return true;
                    }
                    player.teleport(lobby);
                    player.sendMessage(mm.getMessage("lobby_teleport"));
                    break;

                case "setlobby":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    // The admin's full location, including facing direction, becomes the lobby
                    // point used by "/hg lobby".
                    Main.getInstance().getLobbyManager().setLobbyLocation(player.getLocation());
                    player.sendMessage(mm.getMessage("lobby_set"));
                    break;

                case "cornucopia":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    if (args.length < 2) {
                        player.sendMessage(mm.getMessage("cornucopia_usage"));
                        return true;
                    }
                    
                    // Cornucopia size depends on the player count of the admin's joined arena;
                    // with no joined arena it assumes 24 players.
                    Arena cornucopiaArena = Main.getInstance().getArenaManager().getArenaByPlayer(player);
                    int players = cornucopiaArena != null ? cornucopiaArena.getPlayers().size() : 24;
                    
                    // The second argument is passed to the builder as given, which decides what it
                    // selects; the structure is built at the admin's location.
                    Main.getInstance().getCornucopiaBuilder().buildCornucopia(player.getLocation(), args[1], players);
                    player.sendMessage(mm.getMessage("cornucopia_built"));
                    break;

                case "legendary":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    
                    // The form is "/hg legendary give <item...>", and the item goes to the command
                    // sender; "/hg admin give" gives it to another player.
                    if (args.length < 3 || !args[1].equalsIgnoreCase("give")) {
                        player.sendMessage(mm.getMessage("legendary_usage"));
                        return true;
                    }
                    
                    // Words from the third argument on make up the item name, so multi-word names
                    // work without quotes.
                    String giveItemName = args[2];
                    if (args.length > 3) {
                        for (int i = 3; i < args.length; i++) 
                            giveItemName += " " + args[i];
                    }
                    
                    // A false result means the ability manager did not recognise the name, and it
                    // is reported as not found.
                    boolean success = Main.getInstance().getAbilityManager().giveLegendaryItem(player, giveItemName);
                    if (success) {
                        player.sendMessage(mm.getMessage("legendary_gave", Map.of("item", giveItemName)));
                    } else {
                        player.sendMessage(mm.getMessage("legendary_not_found", Map.of("item", giveItemName)));
                    }
                    break;

                case "delete":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    if (args.length < 2) {
                        player.sendMessage(mm.getMessage("delete_usage"));
                        return true;
                    }
                    String delName = args[1];
                    
                    // Existence is checked in the arena manager first, so an unknown name touches
                    // neither the database nor any world.
                    if (Main.getInstance().getArenaManager().getArena(delName) == null) {
                        player.sendMessage(mm.getMessage("hg_arena_not_found"));
                        return true;
                    }
                    
                    // Removal happens in memory first, then in the database when it is present,
                    // and then the world is cleared and unloaded.
                    Main.getInstance().getArenaManager().removeArena(delName);
                    if (Main.getInstance().getDatabaseManager() != null) {
                        Main.getInstance().getDatabaseManager().deleteArena(delName);
                    }
                    
                    // The world is looked up under the arena's name, which is how arena worlds are
                    // matched here; if no world by that name is loaded, only the arena data is
                    // removed.
                    World delWorld = Bukkit.getWorld(delName);
                    if (delWorld != null) {
                        // Occupants are sent to the spawn of the first loaded world before
                        // unloading, because Bukkit will not unload a world that still has players
                        // in it.
                        for (Player p : delWorld.getPlayers()) {
                            p.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
                            p.sendMessage(mm.getMessage("hg_world_deleting"));
                        }
                        // The second argument true saves the world's chunks while unloading; the
                        // world folder itself is left on disk.
                        Bukkit.unloadWorld(delWorld, true);
                    }
                    
                    player.sendMessage(mm.getMessage("hg_arena_deleted", Map.of("name", delName)));
                    break;
                case "admin":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    if (args.length < 2) {
                        player.sendMessage(mm.getMessage("admin_usage"));
                        return true;
                    }
                    
                    // Only the "give" action exists; any other word ends the command without a
                    // reply.
                    if (!args[1].equalsIgnoreCase("give")) return true;
                    
                    // The command needs at least an action, a target name and one word of the item
                    // name: "/hg admin give <player> <item...>".
                    if (args.length < 4) {
                        player.sendMessage(mm.getMessage("admin_usage"));
                        return true;
                    }
                    
                    // Only online players can be found by name here.
                    Player target = Bukkit.getPlayer(args[2]);
                    if (target == null) {
                        player.sendMessage(mm.getMessage("player_not_found"));
                        return true;
                    }
                    
                    // As in the other give branches, everything from the fourth argument on is
                    // joined with spaces to form the item name.
                    String adminItemName = args[3];
                    if (args.length > 4) {
                        for (int i = 4; i < args.length; i++) 
                            adminItemName += " " + args[i];
                    }
                    
                    // The item goes to the target player, but both the success and failure
                    // messages go to the admin who ran the command.
                    boolean adminSuccess = Main.getInstance().getAbilityManager().giveLegendaryItem(target, adminItemName);
                    if (adminSuccess) {
                        player.sendMessage(mm.getMessage("admin_gave", Map.of("item", adminItemName, "player", target.getName())));
                    } else {
                        player.sendMessage(mm.getMessage("admin_item_not_found", Map.of("item", adminItemName)));
                    }
                    break;

                case "altar":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    if (args.length < 2) {
                        player.sendMessage(mm.getMessage("hg_altar_usage"));
                        return true;
                    }
                    
                    // Unlike setlegendary, the altar item name is not checked against the recipe
                    // list before it is stored.
                    String altarItem = args[1];
                    if (args.length > 2) {
                        for (int i = 2; i < args.length; i++) 
                            altarItem += " " + args[i];
                    }
                    
                    // Find the arena the player is in
                    Arena altarArena = Main.getInstance().getArenaManager().getArenaByPlayer(player);
                    if (altarArena == null) {
                        // Try to find by world if not joined
                        altarArena = Main.getInstance().getArenaManager().getArena(player.getWorld().getName());
                    }

                    if (altarArena == null) {
                        player.sendMessage(mm.getMessage("hg_arena_not_found"));
                        return true;
                    }

                    // getBlock().getLocation() snaps to the block's integer corner. For example,
                    // standing at 10.7, 64.0, -3.2 stores 10, 64, -4, since the block coordinate
                    // is floored.
                    Location loc = player.getLocation().getBlock().getLocation();
                    // Altars and setlegendary use the same legendary-location map, so
                    // deletelegendary can also remove altars within 2 blocks.
                    altarArena.addLegendaryLocation(loc, altarItem);
                    player.sendMessage(mm.getMessage("hg_altar_created", Map.of("item", altarItem)));
                    // The altar is saved immediately, like other arena edits in this class.
                    Main.getInstance().getDatabaseManager().saveArena(altarArena);
                    break;

                case "save":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    // Saves every arena at once, which covers changes that were not saved when
                    // they were made.
                    Main.getInstance().getArenaManager().saveArenas();
                    player.sendMessage(mm.getMessage("data_saved"));
                    break;
                case "reload":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    // The config is reloaded before the messages, so loadMessages reads the fresh
                    // settings. The reply comes from the same manager after loadMessages, so it
                    // already uses the reloaded texts.
                    Main.getInstance().reloadConfig();
                    Main.getInstance().getMessageManager().loadMessages();
                    player.sendMessage(mm.getMessage("config_reloaded"));
                    break;
                case "wand":
                    if (!player.hasPermission("hg.admin")) {
                        player.sendMessage(mm.getMessage("no_permission"));
                        return true;
                    }
                    // If the inventory is full, addItem leaves the wand out and the player gets no
                    // notice of that.
                    player.getInventory().addItem(Main.getInstance().getArenaManager().getSelectionWand());
                    player.sendMessage(mm.getMessage("hg_selection_wand_received"));
                    break;
                default:
                    sendHelp(player, mm);
                    break;
            }
        } else {
            // Console and command blocks only get this message; none of the subcommands run for
            // them.
            sender.sendMessage(mm.getMessage("only_players"));
        }

        return true;
    }

    /**
     * Handles "/hg <arena> <setting> [value] [...]", where args[1] is the setting and args[2] the
     * value. The caller has already checked the admin permission and that at least two arguments
     * exist.
     */
    private boolean handleArenaConfig(Player player, Arena arena, String[] args) {
        MessageManager mm = Main.getInstance().getMessageManager();
        String setting = args[1].toLowerCase();
        
        // With no value, only "enable" and "disable" are recognised, and this path returns before
        // the save at the end of the method.
        if (args.length == 2) {
            switch (setting) {
                case "enable":
                    arena.setEnabled(true);
                    player.sendMessage(mm.getMessage("hg_arena_enabled", Map.of("arena", arena.getName())));
                    break;
                case "disable":
                    arena.setEnabled(false);
                    player.sendMessage(mm.getMessage("hg_arena_disabled", Map.of("arena", arena.getName())));
                    break;
                default:
                    // The setting name given is echoed back in the usage message so the admin sees
                    // which word was not accepted.
                    player.sendMessage(mm.getMessage("hg_usage_setting", Map.of("arena", arena.getName(), "setting", setting)));
                    break;
            }
            return true;
        }

        // The value is lowercased once, so "ON", "True" and "Enable" are all read as on.
        String value = args[2].toLowerCase();
        // Anything other than "on", "true" or "enable" counts as off; for example "yes" or a typo
        // turns the setting off.
        boolean on = value.equals("on") || value.equals("true") || value.equals("enable");

        switch (setting) {
            case "nether":
                arena.setNetherEnabled(on);
                player.sendMessage(mm.getMessage("hg_setting_status", Map.of("setting", "Nether", "arena", arena.getName(), "status", on ? "ON" : "OFF")));
                break;
            case "theend":
                arena.setTheEndEnabled(on);
                player.sendMessage(mm.getMessage("hg_setting_status", Map.of("setting", "The End", "arena", arena.getName(), "status", on ? "ON" : "OFF")));
                break;
            case "hardcore":
                arena.setHardcoreEnabled(on);
                player.sendMessage(mm.getMessage("hg_setting_status", Map.of("setting", "Hardcore", "arena", arena.getName(), "status", on ? "ON" : "OFF")));
                break;
            case "lifesteal":
                arena.setLifestealEnabled(on);
                player.sendMessage(mm.getMessage("hg_setting_status", Map.of("setting", "Lifesteal", "arena", arena.getName(), "status", on ? "ON" : "OFF")));
                break;
            case "pvp":
                arena.setPvpEnabled(on);
                player.sendMessage(mm.getMessage("hg_setting_status", Map.of("setting", "PVP", "arena", arena.getName(), "status", on ? "ON" : "OFF")));
                break;
            case "veinminer":
                arena.setVeinminerEnabled(on);
                player.sendMessage(mm.getMessage("hg_setting_status", Map.of("setting", "VeinMiner", "arena", arena.getName(), "status", on ? "ON" : "OFF")));
                break;
            case "border":
                // The border form is "/hg <arena> border shrink <radius> <seconds>", which needs
                // five arguments. Anything else returns early without saving.
                if (args.length < 5 || !value.equals("shrink")) {
                    player.sendMessage(mm.getMessage("hg_usage_border_shrink", Map.of("arena", arena.getName())));
                    return true;
                }
                try {
                    // Either number failing to parse is caught below and reported with a single
                    // message.
                    double radius = Double.parseDouble(args[3]);
                    long seconds = Long.parseLong(args[4]);
                    World world = arena.getWorld();
                    if (world != null) {
                        // World borders are sized by diameter, hence radius times two. For
                        // example, radius 250 and seconds 60 shrink or grow the border to 500
                        // blocks wide over 60 seconds.
                        world.getWorldBorder().setSize(radius * 2, seconds);
                        player.sendMessage(mm.getMessage("hg_border_shrinking_start", Map.of("radius", String.valueOf(radius), "seconds", String.valueOf(seconds))));
                    } else {
                        player.sendMessage(mm.getMessage("hg_world_not_loaded"));
                    }
                } catch (NumberFormatException e) {
                    player.sendMessage(mm.getMessage("hg_invalid_radius_seconds"));
                }
                // The border change applies directly to the world and is not stored on the arena,
                // although the arena is still saved below.
                break;
            default:
                // Unknown settings still reach the save below; the arena is saved unchanged.
                player.sendMessage(mm.getMessage("hg_unknown_setting", Map.of("setting", setting)));
                break;
        }
        // Runs after every branch of the value switch except the early border usage return, so
        // toggles take effect in storage right away.
        Main.getInstance().getDatabaseManager().saveArena(arena);
        return true;
    }

    /**
     * Regular players see the join, leave and lobby lines; admin lines are added only with
     * "hg.admin". Commands such as setuparena, altar, wand, save and reload have no help line
     * here.
     */
    private void sendHelp(Player player, MessageManager mm) {
        player.sendMessage(mm.getMessage("help_header"));
        player.sendMessage(mm.getMessage("help_join"));
        player.sendMessage(mm.getMessage("help_leave"));
        player.sendMessage(mm.getMessage("help_lobby"));
        if (player.hasPermission("hg.admin")) {
            player.sendMessage(mm.getMessage("help_create"));
            player.sendMessage(mm.getMessage("help_start"));
            player.sendMessage(mm.getMessage("help_schematic"));
            player.sendMessage(mm.getMessage("help_setlobby"));
            player.sendMessage(mm.getMessage("help_cornucopia"));
            player.sendMessage(mm.getMessage("help_legendary"));
            player.sendMessage(mm.getMessage("help_delete"));
            player.sendMessage(mm.getMessage("help_admin"));
        }
    }

    /**
     * Tries up to 50 random columns with x and z between -2000 and 2000. It accepts the first one
     * whose top block is not water or lava and whose block below is not water, and returns the
     * centre of the block one above the top. If all tries fail, it falls back to the world spawn.
     */
    private Location findGoodLocation(World world) {
        for (int i = 0; i < 50; i++) {
            int x = (int) (Math.random() * 4000 - 2000);
            // The cast truncates toward zero, so values just above -1 and just below 1 both become
            // 0, which makes column 0 slightly more likely than the others.
            int z = (int) (Math.random() * 4000 - 2000);
            
            // Find the Y level
            int y = world.getHighestBlockYAt(x, z);
            
            // Quick check for water/lava
            Material floorType = world.getBlockAt(x, y, z).getType();
            // The block beneath the top is checked for water only, not lava.
            Material blockType = world.getBlockAt(x, y - 1, z).getType();
            
            if (floorType != Material.WATER && blockType != Material.WATER && floorType != Material.LAVA) {
                // Adding 0.5 to x and z centres the position on the block, and y + 1 places it
                // just above the highest block.
                return new Location(world, x + 0.5, y + 1, z + 0.5);
            }
        }
        return world.getSpawnLocation();
    }
}
