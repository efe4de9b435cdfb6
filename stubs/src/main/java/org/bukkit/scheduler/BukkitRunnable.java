// Stand-in of the Bukkit API's BukkitRunnable, on a scheduler that moves only when the stand-in server calls tick().
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public static final List<BukkitRunnable> tasks = new ArrayList<>();
    private long wait, period;

    public void cancel() { tasks.remove(this); }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        wait = delay;
        this.period = period;
        tasks.add(this);
        return this::cancel;
    }

    public static void tick() {
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (task.wait-- > 0) continue;
            task.wait = task.period - 1;
            task.run();
        }
    }
}
