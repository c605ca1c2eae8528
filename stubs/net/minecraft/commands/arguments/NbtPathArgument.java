// Stand-in for Minecraft's NbtPathArgument: only the depth check of its paths.
package net.minecraft.commands.arguments;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class NbtPathArgument {
    public static class NbtPath {
        private static final int MAX_DEPTH = 512;

        /** Whether the tag nests deeper than NBT allows. */
        public static boolean m_263222_(final Tag tag, final int depth) {
            if (depth >= MAX_DEPTH) {
                return true;
            }
            if (tag instanceof CompoundTag compound) {
                return compound.m_128431_().stream().anyMatch(key -> m_263222_(compound.m_128423_(key), depth + 1));
            }
            return tag instanceof ListTag list && list.stream().anyMatch(element -> m_263222_(element, depth + 1));
        }
    }
}
