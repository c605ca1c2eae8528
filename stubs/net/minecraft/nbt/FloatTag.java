// Stand-in for Minecraft's FloatTag: plain.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float value) {
        super(5, value);
    }

    public static FloatTag valueOf(float value) {
        // Always a new tag here; Minecraft returns its shared zero tag for 0.0.
        return new FloatTag(value);
    }
}
