// Stand-in for the host mod's BlackRopeItem: plain, only the scheduled pool its constructor makes.
package net.mcreator.jujutsucraft.item;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class BlackRopeItem {
    private final ScheduledExecutorService scheduler;

    public BlackRopeItem() {
        this.scheduler = Executors.newScheduledThreadPool(1);
    }

    public ScheduledExecutorService scheduler() {
        return scheduler;
    }
}
