// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTaskLater(Plugin plugin, long delay) {
        // Returns nothing, where Bukkit's runTaskLater returns a BukkitTask.
        plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, 0);
    }
}
