/*
 * Runs WhenEntitySpawnsProcedure twice with every optimisation on and twice with
 * CACHED_IDENTIFIERS off, then compares the returned lists item by item. Cached runs must share
 * instances; uncached runs must give equal but distinct ones.
 */
package xopi.jujutsucraft_fix.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.mcreator.jujutsucraft.procedures.WhenEntitySpawnsProcedure;

import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.optimization.OptimizationSet;
import xopi.jujutsucraft_fix.optimization.Optimizations;

class IdentifiersTest {

    /** The woven procedure gets the same location, tags and UUID for the same texts when on, new equal ones when off. */
    @Test
    void procedureReusesItsIdentifiers() {
        Optimizations.override(OptimizationSet.ALL);
        final List<Object> first = spawn();
        final List<Object> again = spawn();
        Optimizations.override(OptimizationSet.allExcept(Optimizations.CACHED_IDENTIFIERS));
        final List<Object> off = spawn();
        final List<Object> offAgain = spawn();
        // The config values come back before any assertion, so a failing check does not leave the
        // override in place.
        Optimizations.override(null);
        // Index 0 is skipped: that item is the random source, which SharedRandomTest covers under
        // SHARED_RANDOM.
        for (int i = 1; i < first.size(); i++) {
            assertSame(first.get(i), again.get(i));
            // Off must still give equal values, each built anew per call.
            assertEquals(first.get(i), off.get(i));
            assertNotSame(first.get(i), off.get(i));
            assertNotSame(off.get(i), offAgain.get(i));
        }
    }

    private static List<Object> spawn() {
        return WhenEntitySpawnsProcedure.execute("jujutsucraft:domain_barrier", "4f3c2a10-0000-4000-8000-00000000002a");
    }
}
