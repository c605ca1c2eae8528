// Stand-in for Minecraft's ListTag: plain list of tags.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override
    public byte m_7060_() {
        return 9;
    }

    /** The type id of the elements, 0 when empty. */
    public int m_7264_() {
        return list.isEmpty() ? 0 : list.get(0).m_7060_();
    }

    /** The compound at that index, or an empty one. */
    public CompoundTag m_128728_(final int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    @Override
    public Tag get(final int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(final int index, final Tag tag) {
        // Any tag type is accepted here; Minecraft's ListTag throws UnsupportedOperationException
        // when the element type differs from the list's.
        list.add(index, tag);
    }

    @Override
    public Tag set(final int index, final Tag tag) {
        return list.set(index, tag);
    }

    @Override
    public Tag remove(final int index) {
        return list.remove(index);
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    @Override
    public ListTag m_6426_() {
        final ListTag copy = new ListTag();
        list.forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }
}
