/*
 * Mixin accessor that exposes CompoundTag's private tags map, the map in which the compound holds
 * its entries.
 */
package xopi.jujutsucraft_fix.mixin;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CompoundTag.class)
public interface CompoundTagAccessor {
    @Accessor("tags")
    Map<String, Tag> jjfix$getTags();
}
