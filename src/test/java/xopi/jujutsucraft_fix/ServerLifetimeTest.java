/*
 * Checks that the registry lookup from RegistryLookups and the parsed block state from BlockStates
 * are reused while the server runs. It also checks that both are rebuilt once a ServerStoppedEvent
 * has been posted on the Forge event bus.
 */
package xopi.jujutsucraft_fix;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.cache.BlockStates;
import xopi.jujutsucraft_fix.cache.RegistryLookups;

class ServerLifetimeTest {

    /** Once the server has stopped, the cached registry lookup and block-state parse are built anew. */
    @Test
    void serverStopForgetsTheCaches() throws Exception {
        final MinecraftServer server = Host.start();
        final ServerLevel world = server.overworld();
        final HolderLookup<Block> blocks = RegistryLookups.of(world, Registries.f_256747_);
        final BlockStateParser.BlockResult stone = BlockStates.parse(blocks, "stone", false);
        // assertSame shows the repeated calls were cache hits, not equal new objects.
        assertSame(blocks, RegistryLookups.of(world, Registries.f_256747_));
        assertSame(stone, BlockStates.parse(blocks, "stone", false));

        // The event is posted directly and the same world object is used afterwards. So only the
        // event's handling can account for the new instances below.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));

        // Same world, same key and same text as before: a different instance shows the cache
        // entries were dropped, not looked up under another key.
        assertNotSame(blocks, RegistryLookups.of(world, Registries.f_256747_));
        assertNotSame(stone, BlockStates.parse(blocks, "stone", false));
    }
}
