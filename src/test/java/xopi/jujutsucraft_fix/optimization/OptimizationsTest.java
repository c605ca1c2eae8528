package xopi.jujutsucraft_fix.optimization;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class OptimizationsTest {

    /**
     * allExcept(x) leaves only x off. No config is loaded in this JVM, as when another mod calls
     * this while mods are constructed: going back to the config then gives the defaults, all on.
     */
    @Test
    void allExceptLeavesOnlyThatOneOffAndNullGoesBackToDefaults() {
        Optimizations.override(OptimizationSet.allExcept(Optimizations.SHARED_RANDOM));
        for (final Optimization optimization : Optimizations.all()) {
            assertEquals(optimization != Optimizations.SHARED_RANDOM, optimization.isEnabled(), optimization.id());
        }
        Optimizations.override(null);
        assertEquals(Optimizations.all().size(), Optimizations.all().stream().filter(Optimization::isEnabled).count());
    }
}
