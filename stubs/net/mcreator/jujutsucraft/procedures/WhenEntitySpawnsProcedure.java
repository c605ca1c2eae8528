// Stand-in for the host mod's WhenEntitySpawnsProcedure: plain, builds what a spawn needs from texts.
package net.mcreator.jujutsucraft.procedures;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

public class WhenEntitySpawnsProcedure {
    /** The random source, the id, the block registry tag, the block tag and the owner's UUID it builds, in that order. */
    public static List<Object> execute(String id, String owner) {
        return List.of(RandomSource.m_216327_(), new ResourceLocation(id), TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(id)),
                BlockTags.create(new ResourceLocation(id)), UUID.fromString(owner));
    }
}
