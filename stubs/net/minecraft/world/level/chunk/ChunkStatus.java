// Stand-in for Minecraft's ChunkStatus: plain.
package net.minecraft.world.level.chunk;

public final class ChunkStatus {
    public static final ChunkStatus FULL = new ChunkStatus();

    private ChunkStatus() {
    }
}
