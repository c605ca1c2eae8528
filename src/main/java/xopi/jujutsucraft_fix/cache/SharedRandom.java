package xopi.jujutsucraft_fix.cache;

import net.minecraft.util.RandomSource;

/**
 * Un {@link RandomSource} par thread, réutilisé à la place d'une source neuve à chaque appel.
 *
 * Chaque thread garde son propre générateur : une source n'est jamais partagée
 * entre deux threads.
 */
public final class SharedRandom {

    /**
     * The source is created on a thread's first call and kept for that thread's lifetime. It is
     * not reset at server stop.
     */
    private static final ThreadLocal<RandomSource> PER_THREAD =
            ThreadLocal.withInitial(RandomSource::m_216327_);

    /** Jamais une instance. */
    private SharedRandom() { }

    /**
     * Renvoie la source du thread appelant ; ne pas la passer à un autre thread.
     */
    public static RandomSource get() {
        return PER_THREAD.get();
    }
}
