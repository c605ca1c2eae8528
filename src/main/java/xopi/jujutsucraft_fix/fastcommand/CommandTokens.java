/*
 * Static parsers that turn single command words into optional numbers, coordinates and yes/no
 * choices, returning empty instead of throwing on anything they reject. number is the shared gate:
 * floatNumber and integer call it first, and relative and coordinate build on it, so all of them
 * share its character filter.
 */
package xopi.jujutsucraft_fix.fastcommand;

import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;

public final class CommandTokens {

    private CommandTokens() {}

    /**
     * Only digits, '.' and '-' pass the filter, so forms Double.parseDouble would take, such as
     * "1e3", "+5" or "NaN", come back empty. Text that passes the filter but is malformed, like
     * "1-2" or "-", is caught by the try.
     */
    public static OptionalDouble number(String token) {
        if (token.isEmpty()) {
            return OptionalDouble.empty();
        }
        for (int i = 0; i < token.length(); i++) {
            char c = token.charAt(i);
            if ((c < '0' || c > '9') && c != '.' && c != '-') {
                return OptionalDouble.empty();
            }
        }
        try {
            return OptionalDouble.of(Double.parseDouble(token));
        } catch (NumberFormatException e) {
            return OptionalDouble.empty();
        }
    }

    public static Optional<Float> floatNumber(String token) {
        if (number(token).isEmpty()) {
            return Optional.empty();
        }
        try {
            return Optional.of(Float.parseFloat(token));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    /**
     * A token like "2.5" passes number but fails Integer.parseInt, so the result is empty; values
     * beyond the int range also fail the parse and give empty.
     */
    public static OptionalInt integer(String token) {
        if (number(token).isEmpty()) {
            return OptionalInt.empty();
        }
        try {
            return OptionalInt.of(Integer.parseInt(token));
        } catch (NumberFormatException e) {
            return OptionalInt.empty();
        }
    }

    /**
     * Gives a value only for tilde tokens: "~" alone gives origin, "~-1.5" with origin 10 gives
     * 8.5, and "~x" gives empty.
     */
    public static OptionalDouble relative(String token, double origin) {
        if (!token.startsWith("~")) {
            return OptionalDouble.empty();
        }
        if (token.length() == 1) {
            return OptionalDouble.of(origin);
        }
        OptionalDouble offset = number(token.substring(1));
        return offset.isPresent() ? OptionalDouble.of(origin + offset.getAsDouble()) : OptionalDouble.empty();
    }

    /**
     * Relative tokens are never centre-corrected. With centerCorrect set, "4" becomes 4.5 and "-3"
     * becomes -2.5, while "4.0" stays 4.0, because only the absence of '.' marks a whole number.
     */
    public static OptionalDouble coordinate(String token, double origin, boolean centerCorrect) {
        if (token.startsWith("~")) {
            return relative(token, origin);
        }
        OptionalDouble value = number(token);
        // Whole absolute coordinates are moved to the block centre when requested.
        if (value.isPresent() && centerCorrect && token.indexOf('.') < 0) {
            return OptionalDouble.of(value.getAsDouble() + 0.5);
        }
        return value;
    }

    /**
     * Matching is exact and case-sensitive, and a token equal to neither word gives empty; if yes
     * and no are the same string, yes wins.
     */
    public static Optional<Boolean> choice(String token, String yes, String no) {
        if (token.equals(yes)) {
            return Optional.of(true);
        }
        return token.equals(no) ? Optional.of(false) : Optional.empty();
    }
}
