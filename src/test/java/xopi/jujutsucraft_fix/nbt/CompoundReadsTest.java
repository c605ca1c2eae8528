/*
 * Checks that CompoundReads, the reader the woven death procedure uses when
 * SINGLE_LOOKUP_NBT_READS is on, gives the same results as the CompoundTag getters. The first test
 * runs the procedure with that optimization on and then off, and uses a stack walk to learn which
 * reader read a string tag. The second compares the four getters for every tag type and for a
 * missing key. The last checks that a subclass's own getters win.
 */
package xopi.jujutsucraft_fix.nbt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.mcreator.jujutsucraft.procedures.WhenEntityDieBySourceProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.optimization.OptimizationSet;
import xopi.jujutsucraft_fix.optimization.Optimizations;

class CompoundReadsTest {

    @AfterEach
    void backToConfig() {
        // Null goes back to the config, so an override set in one test does not carry into the
        // next.
        Optimizations.override(null);
    }

    /** The woven procedure reads its entity's data as the host does, through CompoundReads when on. */
    @Test
    void procedureReadsThroughCompoundReads() {
        final Entity dead = new Entity(null);
        final CompoundTag data = dead.getPersistentData();
        data.putDouble("reward", 2.5);
        data.putInt("grade", 3);
        data.putBoolean("boss", true);
        // A string tag noting, when read, whether CompoundReads is the reader.
        final List<Boolean> viaMod = new ArrayList<>();
        // The tag gives type id 8, the id vanilla NBT uses for strings, so it is read as a string,
        // and each read notes whether it came through CompoundReads.
        data.put("name", new Tag() {
            @Override
            public byte m_7060_() {
                return 8;
            }

            @Override
            public String m_7916_() {
                // This is true only when a CompoundReads frame is on the stack at the moment of
                // the read.
                viaMod.add(StackWalker.getInstance().walk(frames -> frames
                        .anyMatch(frame -> frame.getClassName().equals(CompoundReads.class.getName()))));
                return "Jogo";
            }

            @Override
            public Tag m_6426_() {
                return this;
            }
        });
        // A fixed date keeps the expected text the same on every run.
        final Date when = new Date(0);
        final String expected = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(when) + " Jogo grade 3 boss, killer power 2.5";
        Optimizations.override(OptimizationSet.ALL);
        assertEquals(expected, WhenEntityDieBySourceProcedure.execute(dead, new Entity(null), when));
        Optimizations.override(OptimizationSet.allExcept(Optimizations.SINGLE_LOOKUP_NBT_READS));
        assertEquals(expected, WhenEntityDieBySourceProcedure.execute(dead, new Entity(null), when));
        // Two entries show the name was read exactly once per run: through CompoundReads with
        // everything on, and outside it with single-lookup reads off.
        assertEquals(List.of(true, false), viaMod);
    }

    /** Absent and other-typed keys give vanilla's defaults, numbers convert as vanilla's do. */
    @Test
    void readsMatchVanillaForEveryTypeAndAbsentKeys() throws Exception {
        // Covers byte, short, int, long, float, double, string, empty string and compound tags,
        // and "absent" is not in the tag, so wrong-typed and missing keys must give the same
        // defaults as vanilla.
        final CompoundTag tag = TagParser.m_129359_("{b:1b,s:-2s,i:300,l:4L,f:1.5f,d:-2.75d,t:\"text\",n:\"\",c:{d:1.0d}}");
        for (final String key : List.of("b", "s", "i", "l", "f", "d", "t", "n", "c", "absent")) {
            // The key is the failure message, so a mismatch names the tag type that broke.
            assertEquals(tag.m_128459_(key), CompoundReads.getDouble(tag, key), key);
            assertEquals(tag.m_128451_(key), CompoundReads.getInt(tag, key), key);
            assertEquals(tag.m_128471_(key), CompoundReads.getBoolean(tag, key), key);
            assertEquals(tag.m_128461_(key), CompoundReads.getString(tag, key), key);
        }
    }

    /** A CompoundTag subclass keeps its own getters: its reads go the vanilla way. */
    @Test
    void subclassesKeepTheirOwnGetters() {
        // Every getter is overridden with a fixed value, and "x" is not in the tag, so only a read
        // that calls these overrides can return 7 or "seven".
        final CompoundTag tag = new CompoundTag() {
            @Override
            public double m_128459_(final String key) {
                return 7.0;
            }

            @Override
            public int m_128451_(final String key) {
                return 7;
            }

            @Override
            public boolean m_128471_(final String key) {
                return true;
            }

            @Override
            public String m_128461_(final String key) {
                return "seven";
            }
        };
        assertEquals(7.0, CompoundReads.getDouble(tag, "x"));
        assertEquals(7, CompoundReads.getInt(tag, "x"));
        assertEquals(true, CompoundReads.getBoolean(tag, "x"));
        assertEquals("seven", CompoundReads.getString(tag, "x"));
    }
}
