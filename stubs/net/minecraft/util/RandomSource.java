// Stand-in for Minecraft's RandomSource: plain, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        final Random random = new Random();
        return new RandomSource() {
            @Override
            public int nextInt(final int bound) {
                return random.nextInt(bound);
            }

            @Override
            public double nextDouble() {
                return random.nextDouble();
            }
        };
    }

    int nextInt(int bound);

    double nextDouble();
}
