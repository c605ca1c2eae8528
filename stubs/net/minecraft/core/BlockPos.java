// Stand-in for Minecraft's BlockPos: plain integer position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static BlockPos m_274561_(final double x, final double y, final double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    /** Whether the block's centre is closer than the distance to the point. */
    public boolean m_203195_(final Vec3 point, final double distance) {
        final double dx = x + 0.5 - point.f_82479_;
        final double dy = y + 0.5 - point.f_82480_;
        final double dz = z + 0.5 - point.f_82481_;
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }
}
