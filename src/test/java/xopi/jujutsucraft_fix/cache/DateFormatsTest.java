/*
 * Tests the per-thread SimpleDateFormat cache behind DateFormats.forPattern. The first test runs
 * WhenEntityDieBySourceProcedure with CACHED_IDENTIFIERS on and off, using the cached format's
 * calendar to tell which format did the work. The second checks there is one instance per thread,
 * and a new one after the default time zone or FORMAT locale changes. Each result is compared with
 * a freshly built SimpleDateFormat, so the cached one must format exactly like it.
 */
package xopi.jujutsucraft_fix.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;

import net.mcreator.jujutsucraft.procedures.WhenEntityDieBySourceProcedure;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.optimization.OptimizationSet;
import xopi.jujutsucraft_fix.optimization.Optimizations;

class DateFormatsTest {

    /** The woven procedure formats with this thread's cached format when on, a new one when off. */
    @Test
    void procedureFormatsWithTheThreadsFormat() {
        // The pattern is 16 characters, so substring(0, 16) below keeps only the date part of the
        // procedure's line.
        final String pattern = "yyyy/MM/dd HH:mm";
        final Date when = new Date(1_000_000_000_000L);
        final SimpleDateFormat cached = DateFormats.forPattern(pattern);
        for (final boolean on : new boolean[] {true, false}) {
            // The date format is governed by CACHED_IDENTIFIERS, not by a key of its own.
            Optimizations.override(on ? OptimizationSet.ALL : OptimizationSet.allExcept(Optimizations.CACHED_IDENTIFIERS));
            // Resetting the cached calendar to time 0 before each run makes its time afterwards
            // show whether the procedure formatted through it.
            cached.getCalendar().setTime(new Date(0));
            final String line = WhenEntityDieBySourceProcedure.execute(new Entity(null), new Entity(null), when);
            assertEquals(new SimpleDateFormat(pattern).format(when), line.substring(0, pattern.length()));
            // Formatting leaves the date in the format's calendar: only the cached one was used.
            assertEquals(on ? when : new Date(0), cached.getCalendar().getTime());
        }
        // Dropping the override returns the optimisations to their config values for later tests
        // in this JVM.
        Optimizations.override(null);
    }

    /** One format a thread, rebuilt when the default time zone or format locale changes. */
    @Test
    void formatRebuiltWhenDefaultZoneOrLocaleChanges() {
        final Locale locale = Locale.getDefault();
        final Locale formatLocale = Locale.getDefault(Locale.Category.FORMAT);
        final TimeZone zone = TimeZone.getDefault();
        final String pattern = "EEEE HH:mm zzzz";
        final Date when = new Date(0);
        try {
            final SimpleDateFormat first = DateFormats.forPattern(pattern);
            assertSame(first, DateFormats.forPattern(pattern));
            // supplyAsync runs on a common-pool thread, so a different instance there shows the
            // cache is per thread.
            assertNotSame(first, CompletableFuture.supplyAsync(() -> DateFormats.forPattern(pattern)).join());

            // Picks a zone that differs from the current one: New York if the default is already
            // Tokyo, Tokyo otherwise.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo".equals(zone.getID()) ? "America/New_York" : "Asia/Tokyo"));
            final SimpleDateFormat zoned = DateFormats.forPattern(pattern);
            assertNotSame(first, zoned);
            // zzzz prints the zone's long name, so equal output with a fresh format shows the
            // rebuilt one uses the new zone.
            assertEquals(new SimpleDateFormat(pattern).format(when), zoned.format(when));

            // EEEE prints the localized day name; switching between French and German guarantees
            // an actual change.
            Locale.setDefault(Locale.Category.FORMAT, "fr".equals(formatLocale.getLanguage()) ? Locale.GERMAN : Locale.FRENCH);
            final SimpleDateFormat localized = DateFormats.forPattern(pattern);
            assertNotSame(zoned, localized);
            assertEquals(new SimpleDateFormat(pattern).format(when), localized.format(when));
        } finally {
            // Defaults are JVM-wide, so they are restored for other tests.
            // Locale.setDefault(Locale) also sets the FORMAT category, which is why the FORMAT
            // locale is set back after it.
            Locale.setDefault(locale);
            Locale.setDefault(Locale.Category.FORMAT, formatLocale);
            TimeZone.setDefault(zone);
        }
    }
}
