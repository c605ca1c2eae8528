/*
 * Drives the "jjfix optimizations" command through the server's dispatcher at operator levels 1
 * and 2. It checks the count returned, the messages sent and the effect on Optimizations. All
 * tests share one server and a config written before Host.start, with sharedRandom and
 * batchedOverlayText off. backToConfig drops any imposed set after each test, and the reload test
 * rewrites the file in finally.
 */
package xopi.jujutsucraft_fix.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandinModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.Host;
import xopi.jujutsucraft_fix.optimization.Optimizations;

class OptimizationsCommandTest {

    /** The config of this JVM: one common and the client-only optimisation off. */
    private static final String CONFIG = "[optimizations]\nsharedRandom = false\nbatchedOverlayText = false\n";

    /**
     * One server for the class, started once in start().
     */
    private static MinecraftServer server;
    /**
     * JUnit builds a new instance per test method by default, so each test starts with an empty
     * list.
     */
    private final List<String> said = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        // Setting the game directory first means Host.start keeps it, so the config below is in
        // place before the mod loads.
        System.setProperty("standin.gameDir", Files.createTempDirectory("jjfix-game").toString());
        writeConfig(CONFIG);
        server = Host.start();
    }

    private static void writeConfig(final String text) throws Exception {
        final Path file = StandinModLoader.configDir().resolve("jujutsucraft_fix-common.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @AfterEach
    void backToConfig() {
        Optimizations.override(null);
    }

    /** Runs the command from a player-like source at this operator level, recording what it is told. */
    private int run(final int level, final String command) {
        // Each message sent to this source is stored as plain text in said. There is no entity,
        // and the source sits at the origin.
        final CommandSourceStack source = new CommandSourceStack(message -> said.add(message.getString()),
                Vec3.f_82478_, server.overworld(), level, null);
        return server.getCommands().performPrefixedCommand(source, command);
    }

    /** At level 2, one line a known optimisation with its mark, the result the count of ✔; level 1 is refused. */
    @Test
    void listsEveryOptimisationAtLevelTwoAndRefusesLevelOne() {
        // The result is the number of ✔ marks: the 13 optimisations less the two off in CONFIG
        // gives 11.
        assertEquals(11, run(2, "jjfix optimizations"));
        // One message: a header line, then one line per optimisation in Optimizations.all() order.
        final List<String> lines = Arrays.asList(said.get(0).split("\n"));
        assertEquals(Optimizations.all().size() + 1, lines.size());
        for (int i = 0; i < Optimizations.all().size(); i++) {
            final String id = Optimizations.all().get(i).id();
            final boolean off = id.equals("sharedRandom") || id.equals("batchedOverlayText");
            assertEquals((off ? " §c✘ " : " §a✔ ") + id + "§r", lines.get(i + 1));
        }

        said.clear();
        // Level 1 is refused: result 0, no optimisation switched off, no "[JJ Fix]" reply.
        assertEquals(0, run(1, "jjfix optimizations off"));
        assertTrue(Optimizations.FAST_INTERNAL_COMMANDS.isEnabled());
        assertFalse(said.stream().anyMatch(message -> message.contains("[JJ Fix]")), said.toString());
    }

    /** On, off and config report the new state, then the list; batchedOverlayText keeps its config value. */
    @Test
    void onOffAndConfigReportTheStateThenTheList() {
        // "on" gives 12, not 13, because batchedOverlayText keeps its config value, off. "off"
        // gives 0, and "config" returns to 11.
        assertEquals(12, run(2, "jjfix optimizations on"));
        assertEquals(0, run(2, "jjfix optimizations off"));
        assertEquals(11, run(2, "jjfix optimizations config"));
        // Six messages: each of the three runs sends a state line and then the list.
        assertEquals(6, said.size());
        assertTrue(said.get(0).endsWith("toutes activées"), said.get(0));
        // After "on", sharedRandom shows ✔ while batchedOverlayText still shows ✘.
        assertTrue(said.get(1).contains("✔ sharedRandom") && said.get(1).contains("✘ batchedOverlayText"), said.get(1));
        assertTrue(said.get(2).endsWith("toutes désactivées"), said.get(2));
        assertTrue(said.get(4).endsWith("selon la config"), said.get(4));
        // After "config", sharedRandom is ✘ again, as in the file.
        assertTrue(said.get(5).contains("✘ sharedRandom") && said.get(5).contains("✔ cachedBlockText"), said.get(5));
    }

    /** An imposed set outlasts a config reload; config then applies the reloaded file. */
    @Test
    void configReloadKeepsTheImposedSetUntilConfig() throws Exception {
        run(2, "jjfix optimizations on");
        // The reloaded file adds a third key off, cachedBlockText.
        writeConfig(CONFIG + "cachedBlockText = false\n");
        StandinModLoader.reloadConfigs();
        try {
            // The set imposed by "on" still holds after the reload.
            assertTrue(Optimizations.CACHED_BLOCK_TEXT.isEnabled());
            // "config" applies the reloaded file: 13 less 3 off gives 10.
            assertEquals(10, run(2, "jjfix optimizations config"));
            assertFalse(Optimizations.CACHED_BLOCK_TEXT.isEnabled());
        } finally {
            // The original config is rewritten and reloaded so later tests in this class see two
            // keys off.
            writeConfig(CONFIG);
            StandinModLoader.reloadConfigs();
        }
    }
}
