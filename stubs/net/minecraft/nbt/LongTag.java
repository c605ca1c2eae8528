// Stand-in for Minecraft's LongTag: plain.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long value) {
        super(4, value);
    }

    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }
}
