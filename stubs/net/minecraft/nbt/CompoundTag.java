// Stand-in for Minecraft's CompoundTag: plain map of named tags, read as vanilla reads it.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here; Minecraft's CompoundTag uses a hash map, so its key order
     * differs.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return 10;
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public Tag m_128423_(final String key) {
        return tags.get(key);
    }

    public Tag put(final String key, final Tag value) {
        // A null value is stored here, where Minecraft's put throws IllegalArgumentException.
        return tags.put(key, value);
    }

    public void putDouble(final String key, final double value) {
        put(key, DoubleTag.valueOf(value));
    }

    public void putInt(final String key, final int value) {
        put(key, IntTag.m_128679_(value));
    }

    public void putBoolean(final String key, final boolean value) {
        put(key, ByteTag.m_128273_(value));
    }

    public void putString(final String key, final String value) {
        put(key, StringTag.valueOf(value));
    }

    public boolean contains(final String key) {
        return tags.containsKey(key);
    }

    public CompoundTag getCompound(final String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    private NumericTag number(final String key) {
        return tags.get(key) instanceof NumericTag number ? number : null;
    }

    public double m_128459_(final String key) {
        final NumericTag number = number(key);
        return number == null ? 0.0 : number.m_7061_();
    }

    public int m_128451_(final String key) {
        final NumericTag number = number(key);
        return number == null ? 0 : number.m_7047_();
    }

    public boolean m_128471_(final String key) {
        final NumericTag number = number(key);
        return number != null && number.m_7063_() != 0;
    }

    public String m_128461_(final String key) {
        final Tag tag = tags.get(key);
        return tag != null && tag.m_7060_() == 8 ? tag.m_7916_() : "";
    }

    @Override
    public CompoundTag m_6426_() {
        final CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.m_6426_()));
        return copy;
    }

    /** Merges the other tag into this one, compounds key by key; returns this. */
    public CompoundTag m_128391_(final CompoundTag other) {
        other.tags.forEach((key, tag) -> {
            if (tag instanceof CompoundTag compound && tags.get(key) instanceof CompoundTag mine) {
                mine.m_128391_(compound);
            } else {
                put(key, tag.m_6426_());
            }
        });
        return this;
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof CompoundTag compound && compound.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Keys are written bare here; Minecraft's text form quotes keys that need it.
        return tags.entrySet().stream().map(entry -> entry.getKey() + ":" + entry.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
