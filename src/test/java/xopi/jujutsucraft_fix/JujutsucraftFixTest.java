package xopi.jujutsucraft_fix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.fml.loading.StandinModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.optimization.Optimization;
import xopi.jujutsucraft_fix.optimization.Optimizations;

class JujutsucraftFixTest {

    private static String log;

    /** Loads the mod once in this JVM, as the host does, over a config file that turns sharedRandom off. */
    @BeforeAll
    static void load() throws Exception {
        System.setProperty("standin.gameDir", Files.createTempDirectory("jjfix-game").toString());
        Files.createDirectories(StandinModLoader.configDir());
        Files.writeString(config(), "[optimizations]\nsharedRandom = false\n");
        final PrintStream err = System.err;
        final ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            StandinModLoader.load();
        } finally {
            System.setErr(err);
        }
        log = captured.toString(StandardCharsets.UTF_8);
    }

    private static Path config() {
        return StandinModLoader.configDir().resolve("jujutsucraft_fix-common.toml");
    }

    /** The @Mod class is found and constructed, and logs how many optimisations it holds. */
    @Test
    void loadConstructsTheModWhichLogsItsOptimisationCount() {
        assertTrue(StandinModLoader.modEventBus(JujutsucraftFix.MOD_ID) != null);
        assertTrue(log.contains("13 optimisation(s)"), log);
    }

    /** The file gets one commented boolean a key under [optimizations]; a key set to false is off. */
    @Test
    void configFileHoldsEveryKeyAndAFalseKeyTurnsItsOptimisationOff() throws Exception {
        final List<String> lines = Files.readAllLines(config()).stream().map(String::trim).toList();
        assertTrue(lines.contains("[optimizations]"), String.join("\n", lines));
        for (final Optimization optimization : Optimizations.all()) {
            final boolean off = optimization == Optimizations.SHARED_RANDOM;
            final int at = lines.indexOf(optimization.id() + " = " + !off);
            assertTrue(at > 0 && lines.get(at - 1).startsWith("#"), optimization.id());
            assertEquals(!off, optimization.isEnabled(), optimization.id());
        }
        assertEquals(13, lines.stream().filter(line -> line.matches("\\w+ = (true|false)")).count());
    }
}
