// Stand-in for Minecraft's DoubleTag: plain.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double value) {
        super(6, value);
    }

    public static DoubleTag valueOf(double value) {
        // Always a new tag here; Minecraft returns its shared zero tag for 0.0.
        return new DoubleTag(value);
    }
}
