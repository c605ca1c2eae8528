/*
 * Tests the text parsers in CommandTokens that the fast command handlers use. Each returns an
 * empty optional for any token outside the accepted syntax rather than throwing. Coordinates are
 * resolved against a base value, and choice returns whether the token equals the first of two
 * words.
 */
package xopi.jujutsucraft_fix.fastcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;

import org.junit.jupiter.api.Test;

class CommandTokensTest {

    /** Numbers take only what Brigadier reads; whole absolute x/z go to the block centre; choices are exact. */
    @Test
    void numbersCoordinatesAndChoices() {
        assertEquals(OptionalDouble.of(-0.5), CommandTokens.number("-.5"));
        // Exponents, a leading plus, NaN, Infinity, a lone sign or dot, an inner minus and ^ are
        // all rejected.
        for (final String token : List.of("", "1e5", "+1", "NaN", "Infinity", "-", ".", "1-2", "^1")) {
            assertTrue(CommandTokens.number(token).isEmpty(), token);
        }
        assertEquals(Optional.of(1.5F), CommandTokens.floatNumber("1.5"));
        assertTrue(CommandTokens.floatNumber("1f").isEmpty());
        assertEquals(OptionalInt.of(-3), CommandTokens.integer("-3"));
        assertTrue(CommandTokens.integer("5.0").isEmpty());
        // 3000000000 exceeds the int maximum of 2147483647, so the result is empty rather than a
        // wrapped value.
        assertTrue(CommandTokens.integer("3000000000").isEmpty());

        // A whole absolute value with centring on gets +0.5: 3 gives 3.5 and -3 gives -2.5. A
        // written decimal such as 3.0 is kept as is, as is any value with centring off.
        assertEquals(OptionalDouble.of(3.5), CommandTokens.coordinate("3", 10, true));
        assertEquals(OptionalDouble.of(-2.5), CommandTokens.coordinate("-3", 10, true));
        assertEquals(OptionalDouble.of(3.0), CommandTokens.coordinate("3.0", 10, true));
        assertEquals(OptionalDouble.of(3.0), CommandTokens.coordinate("3", 10, false));
        // ~ values add to the base 10 without centring: ~2.5 gives 12.5, ~-1 gives 9.0, and bare ~
        // gives 10.
        assertEquals(OptionalDouble.of(10.0), CommandTokens.coordinate("~", 10, true));
        assertEquals(OptionalDouble.of(12.5), CommandTokens.coordinate("~2.5", 10, true));
        assertEquals(OptionalDouble.of(9.0), CommandTokens.coordinate("~-1", 10, true));
        assertTrue(CommandTokens.coordinate("~x", 10, true).isEmpty());
        // relative only accepts tokens starting with ~.
        assertTrue(CommandTokens.relative("2", 10).isEmpty());

        assertEquals(Optional.of(true), CommandTokens.choice("force", "force", "normal"));
        assertEquals(Optional.of(false), CommandTokens.choice("normal", "force", "normal"));
        // Matching is case-sensitive: "Force" matches neither word.
        assertTrue(CommandTokens.choice("Force", "force", "normal").isEmpty());
    }
}
