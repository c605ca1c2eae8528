package xopi.jujutsucraft_fix.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link String#replace(CharSequence, CharSequence)} avec le résultat mis en cache.
 *
 * Les résultats sont rangés par motif, puis par remplacement, puis par texte.
 */
public final class TextReplacements {

    private static final int CAPACITY = 8192;

    /**
     * Motif, puis remplacement, puis texte d'origine vers texte remplacé.
     */
    private static final Map<String, Map<String, BoundedCache<String, String>>> RESULTS =
            new ConcurrentHashMap<>();

    /** Jamais une instance. */
    private TextReplacements() { }

    /**
     * Comme {@link String#replace(CharSequence, CharSequence)} ; seul le cas où
     * le motif et le remplacement sont des {@link String} est mis en cache.
     */
    public static String replace(final String text, final CharSequence target, final CharSequence replacement) {
        // Each pattern and replacement pair has its own cache of up to 8192 texts. For example,
        // replace("a-b", "-", "+") stores "a+b" under "-", then "+", then "a-b".
        if (target instanceof final String pattern && replacement instanceof final String substitute) {
            final BoundedCache<String, String> results = resultsFor(pattern, substitute);
            final String hit = results.get(text);
            return hit != null ? hit : results.remember(text, text.replace(pattern, substitute));
        }
        // Un CharSequence autre qu'une String peut changer : pas de cache.
        return text.replace(target, replacement);
    }

    private static BoundedCache<String, String> resultsFor(final String pattern, final String substitute) {
        // Each map level uses a plain get first and computeIfAbsent only on a miss. This keeps
        // lookups lock-free and still gives every caller the same map.
        Map<String, BoundedCache<String, String>> bySubstitute = RESULTS.get(pattern);
        if (bySubstitute == null) {
            bySubstitute = RESULTS.computeIfAbsent(pattern, key -> new ConcurrentHashMap<>());
        }

        BoundedCache<String, String> results = bySubstitute.get(substitute);
        if (results == null) {
            results = bySubstitute.computeIfAbsent(substitute, key -> new BoundedCache<>(CAPACITY));
        }
        return results;
    }
}
