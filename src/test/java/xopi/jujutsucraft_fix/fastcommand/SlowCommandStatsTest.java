package xopi.jujutsucraft_fix.fastcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.Host;

class SlowCommandStatsTest {

    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = Host.start();
    }

    /** Runs the command as JJC's procedures do, with no entity. */
    private static void internal(final String command) {
        server.getCommands().performPrefixedCommand(Host.internal(server, null), command);
    }

    /** The shapes of internal commands that went the slow way, commonest first; fast and console ones left out. */
    @Test
    void countsTheShapesOfInternalCommandsThatWentTheSlowWay() {
        SlowCommandStats.start();
        for (final String command : List.of("say hi", "say hi", "say hi", "tp @s 0 0 0", "tp @s 1 0 0", "kill")) {
            internal(command);
        }
        final Entity entity = new Entity(server.overworld());
        server.getCommands().performPrefixedCommand(Host.internal(server, entity), "kill @s");
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "say hi");
        assertTrue(entity.isRemoved());
        assertEquals(List.of(Map.entry("say hi", 3), Map.entry("tp @s", 2)), SlowCommandStats.stop(2));
    }

    /** Recording ends at stop, and a new start begins from nothing. */
    @Test
    void stopEndsRecordingAndStartBeginsAfresh() {
        SlowCommandStats.start();
        internal("say hi");
        SlowCommandStats.stop(5);
        internal("tp @s 0 0 0");
        assertEquals(List.of(Map.entry("say hi", 1)), SlowCommandStats.stop(5));
        SlowCommandStats.start();
        assertEquals(List.of(), SlowCommandStats.stop(5));
    }
}
