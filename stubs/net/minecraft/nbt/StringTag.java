// Stand-in for Minecraft's StringTag: plain.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(final String value) {
        return new StringTag(value);
    }

    @Override
    public byte m_7060_() {
        return 8;
    }

    @Override
    public String m_7916_() {
        return value;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        // Always double quotes here; Minecraft may quote with single quotes when the text holds a
        // double quote.
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
