/*
 * Drives the plugin end to end through StandInServer. Its run method takes one text line, which is
 * a command typed by a named player or the console, or a scripted action such as op, tp, click or
 * wait. It returns the output, with each chat line shown after its recipient's name in brackets.
 * expect joins the output of several lines and checks that it contains the given text, failing
 * with the whole output. Each test starts a server on a fresh temporary data folder, makes Steve
 * an operator and creates arena a1 with room for two players; the second start argument says
 * whether WorldEdit is present.
 */
package me.garmevex.hungergamessss;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import me.garmevex.hungergamessss.model.Arena;

import org.bukkit.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class HGCommandTest {
    @TempDir File dir;
    StandInServer server = new StandInServer();

    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(server.run(line)).append('\n');
        return out.toString();
    }

    void expect(String text, String... lines) {
        String out = run(lines);
        assertTrue(out.contains(text), out);
    }

    World a1() { return Bukkit.getWorld("a1"); }
    Arena arena() { return Main.getInstance().getArenaManager().getArena("a1"); }
    Location at(String name) { return server.player(name).getLocation(); }

    @BeforeEach
    void start() throws Exception {
        server.start(dir, true);
        run("op Steve", "Steve hg create a1 2");
    }

    @Test
    void helpAndPermissions() {
        // An operator's help lists the admin give entry. A non-operator's unknown subcommand shows
        // help without that entry, the console is refused, and Alex lacks permission to create.
        expect("/hg admin give", "Steve hg");
        String help = run("Alex hg nonsense");
        assertTrue(help.contains("/hg join") && !help.contains("/hg admin give"));
        expect("[console] §cOnly players", "console hg");
        expect("permission", "Alex hg create x");
    }

    @Test
    void createAndList() {
        assertNotNull(a1());
        // The list entry counts joined players: one after Alex joins.
        expect("a1 §7(1 players)", "Alex hg join a1", "Steve hg arena list");
    }

    @Test
    void joinAndLeave() {
        expect("not found", "Alex hg join a2");
        run("Alex hg join a1");
        assertEquals(a1(), at("Alex").getWorld());
        expect("already", "Alex hg join a1");
        // With a cap of 2, Alex and Bob fill a1 and Carl is refused.
        expect("[Carl] §cArena a1 is full", "Bob hg join a1", "Carl hg join a1");
        run("Alex hg leave");
        // No lobby is set, so leaving sends Alex to the spawn of the first world, named world.
        assertEquals("world", at("Alex").getWorld().getName());
        expect("not in an arena", "Alex hg leave");
        expect("[Alex] §cArena a1 is disabled", "Steve hg a1 disable", "Alex hg join a1");
    }

    @Test
    void startAtOnceAndAfterCountdown() {
        // Sets one spawn point at 3.5 64 0.5 from the click on 3 63 0 and a Hunter Bow altar at
        // Steve's spot in a1, then has Alex join.
        run("Steve hg setuparena a1", "Steve hg wand", "tp Steve a1 0 64 0", "click Steve 3 63 0", "Steve hg altar Hunter Bow", "Alex hg join a1");
        expect("Invalid", "Steve hg start a1 soon");
        String out = run("Steve hg start a1 25", "wait 24");
        // After 24 seconds, a 25 second countdown has announced 20, 10 and 2 seconds left, has not
        // announced 15, and has not started.
        assertTrue(out.contains("in 20 seconds") && out.contains("in 10 seconds") && out.contains("in 2 seconds"));
        assertFalse(out.contains("in 15 seconds") || out.contains("started"));
        // Two more seconds pass the end of the countdown. Alex then stands on the only spawn
        // point, and the altar has dropped a Hunter Bow.
        expect("[Alex] §aArena a1 has started", "wait 2");
        assertEquals(new Location(a1(), 3.5, 64, 0.5), at("Alex"));
        assertEquals("Hunter Bow", a1().droppedItems.get(0).getItemStack().getItemMeta().getDisplayName());
        // Without a delay, the start is reported at once.
        expect("[Steve] §aArena a1 has started", "Steve hg start a1");
    }

    @Test
    void setupModeAddsSpawnPointsWithTheWand() {
        // A wand click before setup mode adds nothing, so the first spawn reported is number 1.
        run("Steve hg wand", "tp Steve a1 0 64 0", "click Steve 1 63 1");
        expect("Spawn point 1 added to a1", "Steve hg setuparena a1", "click Steve 1 63 1");
        // Bob is in setup mode but holds a legendary item, not the wand, so his click adds
        // nothing.
        run("op Bob", "Bob hg legendary give Storm Blade", "tp Bob a1 0 64 0", "Bob hg setuparena a1", "click Bob 2 63 2");
        // Steve's second setuparena ends his setup mode, so this click adds nothing and one spawn
        // point remains.
        expect("ended", "Steve hg setuparena a1", "click Steve 2 63 2");
        assertEquals(List.of(new Location(a1(), 1.5, 64, 1.5)), arena().getSpawnPoints());
    }

    @Test
    void legendaryLocations() {
        expect("No legendary item named Nothing", "tp Steve a1 5.3 64 5", "Steve hg setlegendary Nothing");
        // setlegendary keeps the exact position 5.3 64 5, while the altar recorded from 20.7 64 20
        // is stored at 20 64 20, as the assertion below shows.
        run("Steve hg setlegendary Storm Blade", "tp Steve a1 20.7 64 20", "Steve hg altar Hunter Bow");
        assertEquals(Map.of(new Location(a1(), 5.3, 64, 5), "Storm Blade", new Location(a1(), 20, 64, 20), "Hunter Bow"), arena().getLegendaryLocations());
        // Standing in another world finds no legendary location, while standing at 21 64 21 in a1
        // removes the one at 20 64 20.
        expect("No legendary location", "Steve hg join a1", "tp Steve world 20 64 20", "Steve hg deletelegendary");
        expect("removed", "tp Steve a1 21 64 21", "Steve hg deletelegendary");
        assertEquals(Map.of(new Location(a1(), 5.3, 64, 5), "Storm Blade"), arena().getLegendaryLocations());
    }

    @Test
    void giveLegendaryItems() {
        run("Steve hg legendary give Sea Trident");
        // Sea Trident resolves to a trident through the default config and lands in Steve's main
        // hand.
        assertEquals(Material.TRIDENT, server.player("Steve").getInventory().getItemInMainHand().getType());
        // Alex is looked up once before the admin give; Nobody never is, and the give to Nobody
        // reports not online.
        server.player("Alex");
        expect("Gave Storm Blade to Alex", "Steve hg admin give Alex Storm Blade");
        assertEquals("Storm Blade", server.player("Alex").getInventory().getItemInMainHand().getItemMeta().getDisplayName());
        expect("No legendary item named Nothing", "Steve hg legendary give Nothing");
        expect("not online", "Steve hg admin give Nobody Storm Blade");
    }

    @Test
    void schematicPasteNeedsWorldEdit() throws Exception {
        // Each line of this file is an offset and a block type. Pasting at 10 64 10 puts the
        // planks there and the stone at offset 1 2 0, which is 11 66 10.
        Files.writeString(new File(dir, "schematics/hut.schem").toPath(), "0 0 0 OAK_PLANKS\n1 2 0 STONE\n");
        run("tp Steve a1 10 64 10", "Steve hg schematic paste hut");
        assertEquals(Material.OAK_PLANKS, a1().getBlockAt(10, 64, 10).getType());
        assertEquals(Material.STONE, a1().getBlockAt(11, 66, 10).getType());
        server.stop();
        // Restarting without WorldEdit leaves no schematic manager, so the same paste is refused;
        // Steve is made an operator again after the restart.
        server.start(dir, false);
        expect("need WorldEdit", "op Steve", "Steve hg schematic paste hut");
    }

    @Test
    void lobby() {
        expect("No lobby", "Alex hg lobby");
        // The lobby is set to Steve's position 7 70 7 in a1, and /hg lobby takes Alex there.
        run("tp Steve a1 7 70 7", "Steve hg setlobby", "Alex hg lobby");
        assertEquals(new Location(a1(), 7, 70, 7), at("Alex"));
        // Once a lobby is set, leaving an arena goes there rather than to the first world's spawn.
        run("Bob hg join a1", "tp Bob world 0 64 0", "Bob hg leave");
        assertEquals(new Location(a1(), 7, 70, 7), at("Bob"));
    }

    @Test
    void cornucopia() {
        // Two players give radius 3 + 2 / 4 = 3. The checks imply a centre of 0 64 0, so the disc
        // lies at y 63, a chest sits at 0 64 -1, and the two pedestals land 6 blocks out at angles
        // 0 and pi.
        run("Alex hg join a1", "Steve hg join a1", "Steve hg cornucopia stone");
        assertEquals(Material.STONE, a1().getBlockAt(3, 63, 0).getType());
        assertEquals(Material.CHEST, a1().getBlockAt(0, 64, -1).getType());
        assertEquals(Material.STONE, a1().getBlockAt(-6, 64, 0).getType());
        assertEquals(Material.STONE, a1().getBlockAt(6, 64, 0).getType());
        // An unknown block name falls back to gold.
        run("tp Steve a1 50 64 50", "Steve hg cornucopia nonsense");
        assertEquals(Material.GOLD_BLOCK, a1().getBlockAt(50, 63, 50).getType());
    }

    @Test
    void delete() {
        // A player inside a deleted arena is told so and ends up in world; a1's world is gone and
        // the arena leaves the list.
        expect("[Alex] §cThis arena is being deleted", "Alex hg join a1", "Steve hg delete a1");
        assertNull(a1());
        assertEquals("world", at("Alex").getWorld().getName());
        assertFalse(run("Steve hg arena list").contains("a1"));
        expect("not found", "Steve hg delete a1");
    }

    @Test
    void arenaSettings() {
        // As asserted, pvp yes turns PVP off, while nether on turns the Nether on.
        expect("PVP in a1: OFF", "Steve hg a1 pvp yes");
        expect("Nether in a1: ON", "Steve hg a1 nether on");
        expect("Unknown setting: colour", "Steve hg a1 colour red");
        expect("Usage: /hg a1 speed", "Steve hg a1 speed");
        // border shrink 50 10 leaves a border of size 100.
        run("Steve hg a1 border shrink 50 10");
        assertEquals(100, a1().getWorldBorder().getSize());
        expect("Invalid", "Steve hg a1 border shrink big 10");
        // With an arena named join, hg join disable is read as a setting command for that arena
        // rather than as a join.
        expect("Arena join is disabled", "Steve hg create join", "Steve hg join disable");
    }

    @Test
    void arenasComeBackAfterRestart() throws Exception {
        // Changes flags, adds a legendary spot and a spawn point, saves, and restarts on the same
        // folder; all of them come back from the database.
        run("Steve hg a1 pvp off", "Steve hg a1 disable", "tp Steve a1 5 64 5", "Steve hg setlegendary Storm Blade", "Steve hg setuparena a1", "Steve hg wand", "click Steve 3 63 0");
        expect("saved", "Steve hg save");
        server.stop();
        server.start(dir, true);
        assertFalse(arena().isPvpEnabled() || arena().isEnabled());
        assertEquals(Map.of(new Location(a1(), 5, 64, 5), "Storm Blade"), arena().getLegendaryLocations());
        assertEquals(List.of(new Location(a1(), 3.5, 64, 0.5)), arena().getSpawnPoints());
    }

    @Test
    void reloadReadsEditedFiles() throws Exception {
        // Both files are replaced before the reload. config_reloaded is missing from the new
        // messages.yml, so its key is printed as is, and legendary_gave now uses the new text with
        // the item from the new config.
        Files.writeString(new File(dir, "messages.yml").toPath(), "legendary_gave: \"&aGot {item}\"\n");
        Files.writeString(new File(dir, "config.yml").toPath(), "legendary-items:\n  Moon Rod: BLAZE_ROD\n");
        expect("[Steve] config_reloaded", "Steve hg reload");
        expect("[Steve] §aGot Moon Rod", "Steve hg legendary give Moon Rod");
    }
}
