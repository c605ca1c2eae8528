// Stand-in for the host mod's MahitoHand1Item: plain, only the scheduled pool its constructor makes.
package net.mcreator.jujutsucraft.item;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class MahitoHand1Item {
    private final ScheduledExecutorService scheduler;

    public MahitoHand1Item() {
        this.scheduler = Executors.newScheduledThreadPool(1);
    }

    public ScheduledExecutorService scheduler() {
        return scheduler;
    }
}
