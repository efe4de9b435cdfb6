// Stand-in of a Bukkit server, the example in README.md: loads the plug-in from plugin.yml and runs typed lines.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private static final List<String> output = new ArrayList<>();
    private final CommandSender console = message -> print("console", message);
    private JavaPlugin plugin;

    public static void print(String name, String message) {
        output.add("[" + name + "] " + message);
        System.out.println(output.get(output.size() - 1));
    }

    @SuppressWarnings("unchecked")
    public void start(File dataFolder, boolean worldEdit) throws ReflectiveOperationException {
        Bukkit.worlds.clear();
        Bukkit.players.clear();
        Bukkit.pluginManager = new PluginManager();
        BukkitRunnable.tasks.clear();
        new WorldCreator("world").createWorld();
        if (worldEdit) Bukkit.pluginManager.plugins.put("WorldEdit", new JavaPlugin() {});
        Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) yml.get("name");
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, dataFolder != null ? dataFolder : new File("target/server/plugins/" + name), ((Map<String, ?>) yml.get("commands")).keySet());
        Bukkit.pluginManager.plugins.put(name, plugin);
        // Only onEnable runs here, whereas a Bukkit server calls onLoad on the plug-in before
        // enabling it.
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public Player player(String name) {
        Player player = Bukkit.getPlayer(name);
        // A player is created on first mention with no join event fired, unlike a Bukkit server,
        // which fires PlayerJoinEvent.
        if (player == null) {
            player = new Player(name, Bukkit.getWorlds().get(0).getSpawnLocation());
            Bukkit.players.put(player.getUniqueId(), player);
        }
        return player;
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" +");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        // The executor's boolean result is ignored, so no usage message follows a false return, as
        // it would on a Bukkit server.
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public String run(String line) {
        output.clear();
        String[] words = line.trim().split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] a = rest.split(" +");
        switch (words[0]) {
            case "op" -> player(a[0]).setOp(true);
            case "wait" -> {
                for (int t = 0; t < 20 * Integer.parseInt(a[0]); t++) BukkitRunnable.tick();
            }
            case "tp" -> player(a[0]).teleport(new Location(Bukkit.getWorld(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
            case "click" -> {
                Player p = player(a[0]);
                Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(p, p.getInventory().getItemInMainHand(),
                        p.getWorld().getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]))));
            }
            case "console" -> dispatch(console, rest);
            default -> dispatch(player(words[0]), rest);
        }
        return String.join("\n", output);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? new File(args[0]) : null, true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Could not run \"" + line + "\": " + e);
            }
        }
        server.stop();
    }
}
