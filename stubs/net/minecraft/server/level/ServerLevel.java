// Stand-in for Minecraft's ServerLevel: plain blocks by position in chunks, players, particles sent by packet.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private static final int WORLD_BORDER = 30_000_000;

    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final List<ServerPlayer> players = new ArrayList<>();
    private int chunkLookups;

    public ServerLevel(final MinecraftServer server) {
        super(server.registryAccess());
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    /** How many times a chunk was looked up. */
    public int chunkLookups() {
        return chunkLookups;
    }

    public LevelChunk m_6325_(final int x, final int z) {
        chunkLookups++;
        return chunkSource.getChunk(x, z);
    }

    private LevelChunk chunkAt(final BlockPos pos) {
        return m_6325_(SectionPos.m_123171_(pos.m_123341_()), SectionPos.m_123171_(pos.m_123343_()));
    }

    public boolean m_151570_(final BlockPos pos) {
        // Fixed at -64 and 320 here; Minecraft takes the build limits from the level's dimension
        // type.
        return pos.m_123342_() < -64 || pos.m_123342_() >= 320;
    }

    public boolean m_46805_(final BlockPos pos) {
        return Math.abs(pos.m_123341_()) < WORLD_BORDER && Math.abs(pos.m_123343_()) < WORLD_BORDER;
    }

    public boolean m_46739_(final BlockPos pos) {
        return !m_151570_(pos) && m_46805_(pos);
    }

    @Override
    public BlockState m_8055_(final BlockPos pos) {
        return m_151570_(pos) ? Blocks.f_50626_.m_49966_() : chunkAt(pos).m_8055_(pos);
    }

    @Override
    public boolean m_7731_(final BlockPos pos, final BlockState state, final int flags) {
        // The flags are ignored here; in Minecraft they choose neighbour updates and client
        // updates.
        return !m_151570_(pos) && chunkAt(pos).setBlockState(pos, state) != null;
    }

    @Nullable
    public BlockEntity m_7702_(final BlockPos pos) {
        return m_151570_(pos) ? null : chunkAt(pos).getBlockEntity(pos);
    }

    /** Neighbours are not simulated. */
    public void m_6289_(final BlockPos pos, final Block block) {
    }

    /** Sends the particle to the player when it is in this level and in range. */
    public boolean m_8624_(final ServerPlayer player, final ParticleOptions options, final boolean force, final double x,
            final double y, final double z, final int count, final double dx, final double dy, final double dz, final double speed) {
        if (player.m_9236_() != this || !player.m_20183_().m_203195_(new Vec3(x, y, z), force ? 512.0 : 32.0)) {
            return false;
        }
        player.f_8906_.m_9829_(new ClientboundLevelParticlesPacket(options, force, x, y, z, (float) dx, (float) dy, (float) dz, (float) speed, count));
        return true;
    }
}
