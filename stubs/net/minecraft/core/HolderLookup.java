// Stand-in for Minecraft's HolderLookup: plain, finds a registered value by its location.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface HolderLookup<T> {
    Optional<T> find(ResourceLocation location);
}
