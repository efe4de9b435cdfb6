/*
 * Boots the plugin. On enable it builds one instance of each manager, registers the setup listener
 * and the /hg executor. On disable it writes every loaded arena back to the database and then
 * closes it. The managers reach each other through the static instance and these getters, not
 * through constructor arguments, so the order of construction in onEnable matters. The schematic
 * manager is built only when WorldEdit is loaded; otherwise getSchematicManager returns null.
 */
package me.garmevex.hungergamessss;

import me.garmevex.hungergamessss.command.HGCommand;
import me.garmevex.hungergamessss.listener.ArenaSetupListener;
import me.garmevex.hungergamessss.manager.AbilityManager;
import me.garmevex.hungergamessss.manager.ArenaManager;
import me.garmevex.hungergamessss.manager.CornucopiaBuilder;
import me.garmevex.hungergamessss.manager.DatabaseManager;
import me.garmevex.hungergamessss.manager.LobbyManager;
import me.garmevex.hungergamessss.manager.MatchService;
import me.garmevex.hungergamessss.manager.MessageManager;
import me.garmevex.hungergamessss.manager.SchematicManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    private MessageManager messageManager;
    private DatabaseManager databaseManager;
    private ArenaManager arenaManager;
    private LobbyManager lobbyManager;
    private AbilityManager abilityManager;
    private MatchService matchService;
    private CornucopiaBuilder cornucopiaBuilder;
    private ArenaSetupListener arenaSetupListener;
    private SchematicManager schematicManager;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first because the managers built below call getInstance() from their constructors,
        // for the data folder, the config and each other.
        instance = this;
        // Copies the bundled config.yml into the data folder when absent, so legendary items and
        // the lobby are read from a file that exists.
        saveDefaultConfig();
        messageManager = new MessageManager();
        databaseManager = new DatabaseManager();
        // ArenaManager's constructor loads arenas through getDatabaseManager(), so the database
        // manager must already be assigned at this point.
        arenaManager = new ArenaManager();
        lobbyManager = new LobbyManager();
        abilityManager = new AbilityManager();
        matchService = new MatchService();
        cornucopiaBuilder = new CornucopiaBuilder();
        arenaSetupListener = new ArenaSetupListener();
        Bukkit.getPluginManager().registerEvents(arenaSetupListener, this);
        if (Bukkit.getPluginManager().getPlugin("WorldEdit") != null) {
            schematicManager = new SchematicManager();
        }
        getCommand("hg").setExecutor(new HGCommand());
    }

    @Override
    public void onDisable() {
        // Saving comes before close because saveArena writes through the same connection.
        arenaManager.saveArenas();
        databaseManager.close();
    }

    public MessageManager getMessageManager() { return messageManager; }
    public DatabaseManager getDatabaseManager() { return databaseManager; }
    public ArenaManager getArenaManager() { return arenaManager; }
    public LobbyManager getLobbyManager() { return lobbyManager; }
    public AbilityManager getAbilityManager() { return abilityManager; }
    public MatchService getMatchService() { return matchService; }
    public CornucopiaBuilder getCornucopiaBuilder() { return cornucopiaBuilder; }
    public ArenaSetupListener getArenaSetupListener() { return arenaSetupListener; }
    public SchematicManager getSchematicManager() { return schematicManager; }
}
