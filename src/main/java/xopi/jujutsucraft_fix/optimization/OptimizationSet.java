/*
 * Stores a predicate plus a label that decide which optimizations are on, apart from the config
 * file. Optimizations.override installs one for every optimization that is not client-only.
 */
package xopi.jujutsucraft_fix.optimization;

import java.util.function.Predicate;

/**
 * Un choix d'optimisations actives, indépendant du fichier de configuration.
 */
public final class OptimizationSet {

    public static final OptimizationSet ALL = new OptimizationSet("toutes", optimization -> true);

    public static final OptimizationSet NONE = new OptimizationSet("aucune", optimization -> false);

    private final String description;
    private final Predicate<Optimization> enabled;

    private OptimizationSet(String description, Predicate<Optimization> enabled) {
        this.description = description;
        this.enabled = enabled;
    }

    /**
     * Toutes sauf une.
     */
    public static OptimizationSet allExcept(Optimization disabled) {
        // The comparison is by identity, so only that exact registered instance is excluded.
        // toString then gives, for example, "toutes sauf sharedRandom".
        return new OptimizationSet("toutes sauf " + disabled.id(), optimization -> optimization != disabled);
    }

    public boolean contains(Optimization optimization) {
        return enabled.test(optimization);
    }

    @Override
    public String toString() {
        return description;
    }
}
