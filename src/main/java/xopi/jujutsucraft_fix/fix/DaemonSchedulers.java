package xopi.jujutsucraft_fix.fix;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Pools planifiés dont les threads sont des démons : le pool d'un objet JJC
 * n'empêche jamais le jeu de se fermer.
 */
public final class DaemonSchedulers {

    private static final ThreadFactory DAEMONS = runnable -> {
        final Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        thread.setDaemon(true);
        return thread;
    };

    private DaemonSchedulers() { }

    /**
     * Comme {@link Executors#newScheduledThreadPool(int)}, avec des threads démons.
     */
    public static ScheduledExecutorService newScheduledThreadPool(final int corePoolSize) {
        return Executors.newScheduledThreadPool(corePoolSize, DAEMONS);
    }
}
