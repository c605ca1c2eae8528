package xopi.jujutsucraft_fix.particle;

import java.util.Locale;

/**
 * Arrondi à 4 décimales, identique à l'écriture {@code "%.4f"} puis à sa
 * relecture. Hors des cas proches d'une demi-unité, l'arrondi se calcule
 * directement ; sinon, et pour les grandes valeurs, il passe par le texte.
 */
public final class FourDecimals {

    private static final double SCALE = 10000.0;
    private static final double FAST_LIMIT = 1e6;
    /** Écart à 0,5 en dessous duquel l'arrondi est laissé à l'analyseur. */
    private static final double TIE_MARGIN = 1e-6;

    private FourDecimals() {
    }

    public static double asDouble(double v) {
        double a = Math.abs(v);

        // Below 1e6, a * 10000 stays under 1e10, where the integer part and the fraction remain
        // exact enough to round directly.
        if (a < FAST_LIMIT) {
            double x = a * SCALE;
            double fl = Math.floor(x);
            double frac = x - fl;

            // Fractions within 1e-6 of one half go to the formatter, which rounds from the exact
            // binary value. Example: 0.12345 gives x near 1234.5 and takes the text path.
            if (Math.abs(frac - 0.5) > TIE_MARGIN) {
                double r = (frac > 0.5 ? fl + 1.0 : fl) / SCALE;
                // compare, not <, so -0.0 keeps its sign, as the text "-0.0000" does when read
                // back.
                return Double.compare(v, 0.0) < 0 ? -r : r;
            }
        }
        return Double.parseDouble(format(v));
    }

    /** Écriture décimale, puis réduction au binary32. */
    public static float asFloat(double v) {
        return Float.parseFloat(format(v));
    }

    private static String format(double v) {
        return String.format(Locale.US, "%.4f", v);
    }
}
