// Stand-in for Minecraft's ShortTag: plain.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private ShortTag(short value) {
        super(2, value);
    }

    public static ShortTag valueOf(short value) {
        // Always a new tag here; Minecraft reuses cached tags for small values.
        return new ShortTag(value);
    }
}
