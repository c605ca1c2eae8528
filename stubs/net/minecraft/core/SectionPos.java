// Stand-in for Minecraft's SectionPos: plain.
package net.minecraft.core;

public final class SectionPos {
    private SectionPos() {
    }

    /** Block coordinate to chunk coordinate. */
    public static int m_123171_(final int block) {
        return block >> 4;
    }
}
