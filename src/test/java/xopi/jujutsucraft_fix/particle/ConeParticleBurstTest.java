package xopi.jujutsucraft_fix.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.junit.jupiter.api.Test;

class ConeParticleBurstTest {

    /** What a burst from (0, 64, 0) emits: x, y, z, count, dx, dy, dz, speed each. */
    private static List<double[]> emit(final ConeParticleBurst burst, final double toX, final double toY, final double toZ) {
        final List<double[]> added = new ArrayList<>();
        burst.emit((x, y, z, count, dx, dy, dz, speed) -> added.add(new double[] {x, y, z, count, dx, dy, dz, speed}),
                0.0, 64.0, 0.0, toX, toY, toZ);
        return added;
    }

    @Test
    void directionsStayWithinHalfTheOpeningAndCountIsTruncated() {
        // Axis +x, a 60° opening: every direction within 30° of it, spawned within 1 of the origin.
        final List<double[]> burst = emit(new ConeParticleBurst(2.0, 500.7, 60.0, 0.25), 10.0, 64.0, 0.0);
        assertEquals(500, burst.size());
        double widest = 0.0;
        for (final double[] p : burst) {
            assertTrue(Math.abs(p[0]) <= 1.0 && Math.abs(p[1] - 64.0) <= 1.0 && Math.abs(p[2]) <= 1.0);
            final double length = Math.sqrt(p[4] * p[4] + p[5] * p[5] + p[6] * p[6]);
            // Rounded to 4 decimals, so allow that much off the exact angle.
            final double angle = Math.toDegrees(Math.acos(Math.min(1.0, p[4] / length)));
            assertTrue(angle <= 30.01, "angle " + angle);
            widest = Math.max(widest, angle);
        }
        assertTrue(widest > 20.0, "the cone is used, widest " + widest);

        // A negative count gives one particle, on the axis; a negative or non-finite speed is refused.
        final List<double[]> one = emit(new ConeParticleBurst(0.0, -3.0, 0.0, 1.0), 0.0, 67.0, 4.0);
        assertEquals(1, one.size());
        assertEquals(List.of(0.0, 0.6, 0.8), List.of(one.get(0)[4], one.get(0)[5], one.get(0)[6]));
        assertFalse(new ConeParticleBurst(0.0, 1.0, 0.0, -0.1).isValid());
        assertFalse(new ConeParticleBurst(0.0, 1.0, 0.0, Double.NaN).isValid());
    }

    @Test
    void fourDecimalsMatchesTheTextOfAParticleCommand() {
        final Random random = new Random(5);
        final List<Double> values = new ArrayList<>(List.of(0.12345, -2.50005, -0.00004, 123456.78905, 1e7 + 0.00005, -0.0));
        for (int i = 0; i < 5_000; i++) {
            values.add((random.nextDouble() - 0.5) * Math.pow(10, random.nextInt(9) - 2));
            // Ties and near-ties of the fifth decimal.
            values.add((random.nextInt(2_000_000) - 1_000_000 + 0.5) / 10_000.0);
        }
        for (final double v : values) {
            final String text = String.format(Locale.ROOT, "%.4f", v);
            assertEquals(Double.parseDouble(text), FourDecimals.asDouble(v), text + " from " + v);
        }
    }
}
