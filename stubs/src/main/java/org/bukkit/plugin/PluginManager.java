// Stand-in of the Bukkit API's PluginManager: plug-ins by name, and listeners called by reflection.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
    public final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    public void callEvent(Event event) {
        try {
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    // Only public handlers run, and a throwing handler aborts dispatch, whereas
                    // Bukkit logs it and continues.
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
