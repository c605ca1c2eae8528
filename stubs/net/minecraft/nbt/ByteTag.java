// Stand-in for Minecraft's ByteTag: plain.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte value) {
        super(1, value);
    }

    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    /**
     * New tag per call; Minecraft reuses cached instances.
     */
    public static ByteTag m_128273_(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }
}
