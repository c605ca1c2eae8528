/*
 * Checks through WhenEntitySpawnsProcedure that SHARED_RANDOM gives one random source per thread,
 * reused across calls when on, and a new source on every call when off.
 */
package xopi.jujutsucraft_fix.cache;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.concurrent.CompletableFuture;

import net.mcreator.jujutsucraft.procedures.WhenEntitySpawnsProcedure;

import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.optimization.OptimizationSet;
import xopi.jujutsucraft_fix.optimization.Optimizations;

class SharedRandomTest {

    /** The woven procedure draws from one source a thread when on, a new one each call when off. */
    @Test
    void procedureReusesItsThreadsSource() {
        Optimizations.override(OptimizationSet.ALL);
        final Object source = random();
        assertSame(source, random());
        // A common-pool thread gets its own source, not this thread's.
        assertNotSame(source, CompletableFuture.supplyAsync(SharedRandomTest::random).join());
        Optimizations.override(OptimizationSet.allExcept(Optimizations.SHARED_RANDOM));
        final Object fresh = random();
        // Off, the source differs from the cached one and from call to call.
        assertNotSame(source, fresh);
        assertNotSame(fresh, random());
        Optimizations.override(null);
    }

    private static Object random() {
        // Item 0 of the procedure's result is the source it drew from.
        return WhenEntitySpawnsProcedure.execute("jujutsucraft:sukuna", "00000000-0000-0000-0000-000000000001").get(0);
    }
}
