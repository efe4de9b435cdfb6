/*
 * Loads chat messages from messages.yml in the data folder, copying the bundled file there the
 * first time, and formats them on request.
 */
package me.garmevex.hungergamessss.manager;

import java.io.File;
import java.util.Map;

import me.garmevex.hungergamessss.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageManager {

    /**
     * Replaced as a whole by loadMessages, which can be called again to reload edited text.
     */
    private FileConfiguration messages;

    public MessageManager() {
        loadMessages();
    }

    public void loadMessages() {
        File file = new File(Main.getInstance().getDataFolder(), "messages.yml");
        if (!file.exists()) {
            // With false an existing file is never overwritten, so edits to it are kept.
            Main.getInstance().saveResource("messages.yml", false);
        }
        messages = YamlConfiguration.loadConfiguration(file);
    }

    public String getMessage(String key) {
        return getMessage(key, Map.of());
    }

    /**
     * Fills each {placeholder} and translates & colour codes. An unknown key comes back as the key.
     */
    public String getMessage(String key, Map<String, String> placeholders) {
        String message = messages.getString(key, key);
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            message = message.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        // Colour codes are translated after substitution, so codes inside placeholder values take
        // effect too: &aGot {item} with item Moon Rod becomes §aGot Moon Rod.
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
