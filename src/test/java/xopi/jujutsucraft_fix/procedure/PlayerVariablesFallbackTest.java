/*
 * Checks how WhenEntityDieBySourceProcedure rewards a killer, with LAZY_PLAYER_VARIABLES on and
 * off. A killer without the capability must get a fresh fallback on each kill. A killer with its
 * own PlayerVariables must build no fallback when the optimization is on.
 */
package xopi.jujutsucraft_fix.procedure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables.PlayerVariables;
import net.mcreator.jujutsucraft.procedures.WhenEntityDieBySourceProcedure;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.optimization.OptimizationSet;
import xopi.jujutsucraft_fix.optimization.Optimizations;

class PlayerVariablesFallbackTest {

    /**
     * The killer's own variables are rewarded, with no fallback built when it has them; one
     * without them gets a fresh fallback each time, never the shared placeholder.
     */
    @Test
    void killerRewardedWithoutBuildingAFallback() {
        final Entity dead = new Entity(null);
        dead.getPersistentData().putDouble("reward", 2);
        final Entity without = new Entity(null);
        final Entity player = new Entity(null);
        final PlayerVariables own = new PlayerVariables();
        player.attach(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, own);
        // Both rounds share player and own, so the second round sees the power added in the first.
        for (final boolean on : new boolean[] {true, false}) {
            Optimizations.override(on ? OptimizationSet.ALL : OptimizationSet.allExcept(Optimizations.LAZY_PLAYER_VARIABLES));
            // Each kill by the killer without variables gives 2.0. A shared placeholder would keep
            // the first reward and show 4.0 on the second kill.
            for (int i = 0; i < 2; i++) {
                assertEquals("2.0", power(WhenEntityDieBySourceProcedure.execute(dead, without, new Date())));
            }
            final int built = PlayerVariables.created;
            // On: own goes from 0 to 2.0. Off: own already holds 2 from the first round, so it
            // shows 4.0.
            assertEquals(on ? "2.0" : "4.0", power(WhenEntityDieBySourceProcedure.execute(dead, player, new Date())));
            assertEquals(on ? 0 : 1, PlayerVariables.created - built);
        }
        Optimizations.override(null);
    }

    /** The killer's power, last on the procedure's line. */
    private static String power(final String line) {
        // Keeps the text after the last space, for example "2.5" from "... killer power 2.5".
        return line.substring(line.lastIndexOf(' ') + 1);
    }
}
