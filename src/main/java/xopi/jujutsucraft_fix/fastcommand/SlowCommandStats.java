/*
 * Counts commands by their first two words between start and stop, then returns the most frequent
 * shapes. record counts only while recording is on, and start clears earlier counts.
 */
package xopi.jujutsucraft_fix.fastcommand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SlowCommandStats {

    private static final Map<String, Integer> COUNTS = new HashMap<>();

    private static boolean recording;

    private SlowCommandStats() {}

    public static void start() {
        COUNTS.clear();
        recording = true;
    }

    /**
     * Entries are sorted by count, highest first, and cut to limit. They are copied into new
     * entries so the list stays fixed if the map changes later. Ties come out in no set order.
     */
    public static List<Map.Entry<String, Integer>> stop(int limit) {
        recording = false;
        return COUNTS.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .limit(limit)
                .map(entry -> Map.entry(entry.getKey(), entry.getValue()))
                .toList();
    }

    public static void record(String command) {
        if (recording) {
            COUNTS.merge(shape(command), 1, Integer::sum);
        }
    }

    private static String shape(String command) {
        String[] words = command.split(" ", 3);
        return words.length >= 2 ? words[0] + " " + words[1] : words[0];
    }
}
