package xopi.jujutsucraft_fix.fastcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.Host;
import xopi.jujutsucraft_fix.optimization.OptimizationSet;
import xopi.jujutsucraft_fix.optimization.Optimizations;

/** JJC's internal commands as the host runs them, through the woven Commands.performPrefixedCommand. */
class FastInternalCommandsTest {

    private MinecraftServer server;
    private ServerLevel level;

    @BeforeEach
    void start() {
        server = Host.start();
        level = server.overworld();
    }

    @AfterEach
    void reset() {
        Optimizations.override(null);
        SlowCommandStats.stop(0);
    }

    private int run(final Entity entity, final String command) {
        return server.getCommands().performPrefixedCommand(Host.internal(server, entity), command);
    }

    private static <E extends Entity> E at(final E entity, final double x, final double y, final double z) {
        entity.setPos(x, y, z);
        return entity;
    }

    private static Map<String, Integer> shapes() {
        return SlowCommandStats.stop(100).stream().collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /** A particle reaches the players in range only; dust with motion and force goes to the source player. */
    @Test
    void particleReachesPlayersInRange() {
        final ServerPlayer near = at(new ServerPlayer(level), 3.5, 64, 3.5);
        final ServerPlayer far = at(new ServerPlayer(level), 100, 64, 3.5);
        assertEquals(1, run(null, "particle minecraft:flame 3 64 3"));
        assertEquals(List.of(new ClientboundLevelParticlesPacket(ParticleTypes.FLAME, false, 3.5, 64, 3.5, 0, 0, 0, 0, 0)),
                near.f_8906_.sent());

        assertEquals(1, run(near, "particle minecraft:dust 1 0 0 2 ~ ~1 ~ 0.5 0 0 0.1 4 force @s"));
        assertEquals(new ClientboundLevelParticlesPacket(new DustParticleOptions(new Vector3f(1, 0, 0), 2), true,
                3.5, 65, 3.5, 0.5F, 0, 0, 0.1F, 4), near.f_8906_.sent().get(1));
        assertTrue(far.f_8906_.sent().isEmpty());
    }

    /** Direct fields are set, no change gives 0, other keys merge fully, players go to the host. */
    @Test
    void dataMergeSetsFieldsOrMergesFully() {
        final Mob mob = new Mob(level);
        assertEquals(1, run(mob, "data merge entity @s {NoAI:1b,Silent:1b}"));
        assertTrue(mob.m_21525_() && mob.m_20067_());
        assertEquals(0, run(mob, "data merge entity @s {NoAI:1b,Silent:1b}"));

        final UUID uuid = mob.m_20148_();
        assertEquals(1, run(mob, "data merge entity @s {ForgeData:{hit:1b},UUID:\"00000000-0000-0000-0000-000000000001\"}"));
        assertTrue(mob.getPersistentData().m_128471_("hit"));
        assertTrue(mob.m_21525_());
        assertEquals(uuid, mob.m_20148_());

        final ServerPlayer player = new ServerPlayer(level);
        SlowCommandStats.start();
        assertEquals(0, run(player, "data merge entity @s {Silent:1b}"));
        assertFalse(player.m_20067_());
        assertEquals(Map.of("data merge", 1), shapes());
    }

    @Test
    void killRemovesTheSource() {
        final Mob mob = new Mob(level);
        assertEquals(1, run(mob, "kill @s"));
        assertTrue(mob.isRemoved());
    }

    /** Relative placement, keep onto a block, a state with properties and block-entity data. */
    @Test
    void setblockPlacesStatesAndBlockEntityData() {
        final Mob mob = at(new Mob(level), 5.5, 64, -2.5);
        final BlockPos above = new BlockPos(5, 65, -3);
        assertEquals(1, run(mob, "setblock ~ ~1 ~ minecraft:stone"));
        assertSame(Blocks.STONE.m_49966_(), level.m_8055_(above));
        assertEquals(0, run(mob, "setblock ~ ~1 ~ minecraft:dirt keep"));
        assertSame(Blocks.STONE.m_49966_(), level.m_8055_(above));

        final BlockPos chest = new BlockPos(1, 64, 1);
        assertEquals(1, run(null, "setblock 1 64 1 minecraft:chest[facing=east]{Lock:\"key\"}"));
        assertSame(Blocks.CHEST.state(Map.of("facing", "east")), level.m_8055_(chest));
        assertEquals("key", level.m_7702_(chest).getData().m_128461_("Lock"));
    }

    /** Seconds to ticks, amplifier and hidden particles; instantaneous ticks; infinite; unknown effect. */
    @Test
    void effectGiveAddsTheEffect() {
        final Mob mob = new Mob(level);
        assertEquals(1, run(mob, "effect give @s minecraft:speed 10 1 true"));
        assertEquals(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 1, false, false), mob.getEffect(MobEffects.MOVEMENT_SPEED));
        assertEquals(1, run(mob, "effect give @s minecraft:instant_health 3"));
        assertEquals(3, mob.getEffect(MobEffects.HEAL).duration());
        assertEquals(1, run(mob, "effect give @s minecraft:regeneration infinite"));
        assertEquals(-1, mob.getEffect(MobEffects.REGENERATION).duration());

        SlowCommandStats.start();
        assertEquals(0, run(mob, "effect give @s minecraft:levitation 5"));
        assertEquals(Map.of("effect give", 1), shapes());
    }

    /** Forms a handler does not take are left to the host (which fails them) and counted as slow. */
    @Test
    void declinedFormsGoToTheHostAndAreCounted() {
        final ServerPlayer player = at(new ServerPlayer(level), 0.5, 64, 0.5);
        final Mob mob = new Mob(level);
        SlowCommandStats.start();
        // Unknown type, dust short of numbers, 1-4 motion words, negative count, viewers other than @s;
        // destroy mode, fractional absolute y, trailing text; fractional seconds, bad hide flag;
        // other targets, a doubled space, a command without a handler.
        for (final String command : List.of(
                "particle minecraft:portal 0 64 0",
                "particle minecraft:dust 1 0 0 0 64 0",
                "particle minecraft:flame 0 64 0 0 0",
                "particle minecraft:flame 0 64 0 0 0 0 -1 1",
                "particle minecraft:flame 0 64 0 0 0 0 0 1 force @a",
                "setblock 0 64 0 minecraft:stone destroy",
                "setblock 0 64.5 0 minecraft:stone",
                "setblock 0 64 0 minecraft:stone]",
                "effect give @s minecraft:speed 1.5",
                "effect give @s minecraft:speed 10 1 yes",
                "kill @e",
                "kill  @s",
                "say hi")) {
            assertEquals(0, run(mob, command), command);
        }
        assertEquals(0, run(null, "kill @s"));
        assertTrue(player.f_8906_.sent().isEmpty());
        assertSame(Blocks.AIR.m_49966_(), level.m_8055_(new BlockPos(0, 64, 0)));
        assertNull(mob.getEffect(MobEffects.MOVEMENT_SPEED));
        assertFalse(mob.isRemoved());
        assertEquals(Map.of("particle minecraft:portal", 1, "particle minecraft:dust", 1, "particle minecraft:flame", 3,
                "setblock 0", 3, "effect give", 2, "kill @e", 1, "kill ", 1, "say hi", 1, "kill @s", 1), shapes());
    }

    /** Forms a handler takes but cannot carry out give 0 themselves, and are not counted as slow. */
    @Test
    void failedCommandsGiveZero() {
        final Mob mob = new Mob(level);
        assertEquals(1, run(mob, "effect give @s minecraft:regeneration 10"));
        SlowCommandStats.start();
        // @s that is no player, an effect the entity refuses, outside the world, the same state,
        // seconds and amplifier out of range, a full merge that changes nothing.
        for (final String command : List.of(
                "particle minecraft:flame 0 64 0 0 0 0 0 1 normal @s",
                "effect give @s minecraft:regeneration 5",
                "setblock 0 320 0 minecraft:stone",
                "setblock 0 64 0 minecraft:air",
                "effect give @s minecraft:speed 0",
                "effect give @s minecraft:speed 10 256",
                "data merge entity @s {UUID:\"" + mob.m_20148_() + "\"}")) {
            assertEquals(0, run(mob, command), command);
        }
        assertEquals(0, run(null, "effect give @s minecraft:speed 10"));
        assertNull(mob.getEffect(MobEffects.MOVEMENT_SPEED));
        assertTrue(shapes().isEmpty());
    }

    /** Another source, a level below 2 or the optimisation off: the host runs the command, nothing is counted. */
    @Test
    void otherSourcesOrOptimisationOffLeaveCommandsToTheHost() {
        final Mob mob = new Mob(level);
        SlowCommandStats.start();
        assertEquals(0, server.getCommands().performPrefixedCommand(
                new CommandSourceStack(server, mob.position(), level, 4, mob), "kill @s"));
        assertEquals(0, server.getCommands().performPrefixedCommand(
                new CommandSourceStack(CommandSource.f_80164_, mob.position(), level, 1, mob), "kill @s"));
        Optimizations.override(OptimizationSet.allExcept(Optimizations.FAST_INTERNAL_COMMANDS));
        assertEquals(0, run(mob, "kill @s"));
        assertFalse(mob.isRemoved());
        assertTrue(shapes().isEmpty());
    }
}
