// Stand-in for the Bukkit API: runs delayed and repeating tasks on the ticks that tick() advances.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private record Task(Runnable runnable, long due, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    //a period of 0 runs the task once
    public void scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + delay, period));
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due() <= currentTick) {
                    tasks.remove(task);
                    if (task.period() > 0) {
                        tasks.add(new Task(task.runnable(), currentTick + task.period(), task.period()));
                    }
                    task.runnable().run();
                }
            }
        }
    }
}
