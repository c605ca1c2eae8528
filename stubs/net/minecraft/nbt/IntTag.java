// Stand-in for Minecraft's IntTag: plain.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private IntTag(final int value) {
        super(3, value);
    }

    public static IntTag m_128679_(final int value) {
        // Always a new tag here; Minecraft reuses cached tags for small values.
        return new IntTag(value);
    }
}
