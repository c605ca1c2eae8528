// Stand-in for Minecraft's BlockTags: plain, only Forge's create(ResourceLocation).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {
    }

    public static TagKey<Block> create(final ResourceLocation id) {
        // A new key on each call; Minecraft interns tag keys, so equal keys are one object.
        return TagKey.m_203882_(Registries.f_256747_, id);
    }
}
