package xopi.jujutsucraft_fix.fix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.mcreator.jujutsucraft.item.BlackRopeItem;

import org.junit.jupiter.api.Test;

class DaemonSchedulersTest {

    /** An item's own pool, as the woven constructor gets it, runs its tasks on daemon threads. */
    @Test
    void itemPoolRunsOnDaemonThreads() throws Exception {
        final ScheduledThreadPoolExecutor pool = (ScheduledThreadPoolExecutor) new BlackRopeItem().scheduler();
        assertEquals(1, pool.getCorePoolSize());
        assertTrue(pool.schedule(() -> Thread.currentThread().isDaemon(), 1, TimeUnit.MILLISECONDS).get());
        pool.shutdownNow();
    }
}
