// Stand-in for Minecraft's NumericTag: one class for the six numeric tags, told apart by their type id.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private static final String SUFFIXES = "bsilfd";

    private final byte id;
    private final double value;
    private int reads;

    NumericTag(final int id, final double value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    public double m_7061_() {
        reads++;
        return value;
    }

    /** How many times the value was read as a double. */
    public int reads() {
        return reads;
    }

    public int m_7047_() {
        return (int) (long) value;
    }

    public byte m_7063_() {
        return (byte) (long) value;
    }

    @Override
    public String m_7916_() {
        return id >= 5 ? Double.toString(value) : Long.toString((long) value);
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof NumericTag tag && tag.id == id && Double.compare(tag.value, value) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * id + Double.hashCode(value);
    }

    @Override
    public String toString() {
        return m_7916_() + (id == 3 ? "" : String.valueOf(SUFFIXES.charAt(id - 1)));
    }
}
