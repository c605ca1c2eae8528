/*
 * Contract for a handler that runs one command shape directly. keyword selects the handler, and
 * tryExecute returns a result count, or UNSUPPORTED when it declines the text.
 */
package xopi.jujutsucraft_fix.fastcommand;

import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;

public interface FastCommand {

    OptionalInt SUCCESS = OptionalInt.of(1);
    OptionalInt FAILURE = OptionalInt.of(0);
    OptionalInt UNSUPPORTED = OptionalInt.empty();

    String keyword();

    OptionalInt tryExecute(CommandSourceStack source, String command);
}
