// Stand-in for Minecraft's NbtPredicate: only the saved data of an entity.
package net.minecraft.advancements.critereon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class NbtPredicate {
    public static CompoundTag m_57485_(final Entity entity) {
        return entity.saveWithoutId(new CompoundTag());
    }
}
