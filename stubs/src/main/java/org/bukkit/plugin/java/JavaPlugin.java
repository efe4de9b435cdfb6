// Stand-in of the Bukkit API's JavaPlugin: data folder, config.yml, resources from the jar and plugin.yml's commands.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    public final void init(String name, File dataFolder, Collection<String> commandNames) {
        this.dataFolder = dataFolder;
        logger = Logger.getLogger(name);
        commandNames.forEach(c -> commands.put(c, new PluginCommand()));
    }

    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public PluginCommand getCommand(String name) { return commands.get(name); }
    /**
     * No defaults from the jar's config.yml are attached, so keys absent from the file read as
     * null, unlike Bukkit.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
    public void saveDefaultConfig() { saveResource("config.yml", false); }
    public void onEnable() {}
    public void onDisable() {}

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }

    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        // Returns silently, whereas Bukkit logs a warning when the file already exists.
        if (out.exists() && !replace) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
