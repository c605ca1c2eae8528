// Stand-in for Minecraft's Blocks: a few registered blocks.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;

public final class Blocks {
    public static final Block AIR = register("air", new Block(true, false, Map.of()));
    public static final Block f_50626_ = register("void_air", new Block(true, false, Map.of()));
    public static final Block STONE = register("stone", new Block(false, false, Map.of()));
    public static final Block BEDROCK = register("bedrock", new Block(false, false, Map.of()));
    public static final Block DIRT = register("dirt", new Block(false, false, Map.of()));
    public static final Block OAK_LOG = register("oak_log", new Block(false, false, Map.of("axis", List.of("y", "x", "z"))));
    /**
     * Vanilla's chest also has type and waterlogged properties; here only facing.
     */
    public static final Block CHEST = register("chest", new Block(false, true, Map.of("facing", List.of("north", "east", "south", "west"))));

    private Blocks() {
    }

    private static Block register(final String id, final Block block) {
        return BuiltInRegistries.f_256975_.register(id, block);
    }

    /** Loads the class, so that its blocks are registered. */
    public static void bootstrap() {
    }
}
