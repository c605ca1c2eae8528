package xopi.jujutsucraft_fix.cache;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Un {@link SimpleDateFormat} par motif et par thread, réutilisé à la place d'un neuf.
 *
 * La locale et le fuseau par défaut sont relus à chaque appel : si l'un des
 * deux a changé, le format du motif est reconstruit.
 */
public final class DateFormats {

    private static final ThreadLocal<Map<String, Entry>> BY_THREAD =
            ThreadLocal.withInitial(HashMap::new);

    private DateFormats() { }

    /** Format déjà construit, gardé avec la locale et le fuseau qui en ont fixé la forme. */
    private record Entry(SimpleDateFormat format, Locale locale, String zone) { }

    /**
     * Non sûr hors du thread appelant — un {@link SimpleDateFormat} mute.
     */
    public static SimpleDateFormat forPattern(final String pattern) {
        final Locale locale = Locale.getDefault(Locale.Category.FORMAT);
        final String zone = TimeZone.getDefault().getID();

        // The map belongs to this thread alone, so a plain HashMap needs no locking. It holds one
        // entry per distinct pattern.
        final Map<String, Entry> formats = BY_THREAD.get();
        Entry entry = formats.get(pattern);
        if (entry == null || !entry.locale.equals(locale) || !entry.zone.equals(zone)) {
            entry = new Entry(new SimpleDateFormat(pattern), locale, zone);
            formats.put(pattern, entry);
        }
        // The same instance comes back on later calls from this thread. Settings a caller changes
        // on it carry over to the next use.
        return entry.format;
    }
}
