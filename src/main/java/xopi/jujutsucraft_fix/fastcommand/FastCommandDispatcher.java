/*
 * Routes a trimmed command string to the single handler whose keyword equals its first word,
 * returning empty when there is no handler or the handler declines. isInternal checks a source's
 * wrapped CommandSource against f_80164_ together with its m_6761_ test.
 */
package xopi.jujutsucraft_fix.fastcommand;

import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;

import xopi.jujutsucraft_fix.mixin.CommandSourceStackAccessor;

public final class FastCommandDispatcher {

    /**
     * Collectors.toUnmodifiableMap throws on duplicate keys, so each handler needs a distinct
     * keyword or class initialisation fails.
     */
    private static final Map<String, FastCommand> BY_KEYWORD = List.of(
            new ParticleFastCommand(),
            new DataMergeSelfFastCommand(),
            new KillSelfFastCommand(),
            new SetBlockFastCommand(),
            new EffectGiveFastCommand()).stream()
            .collect(Collectors.toUnmodifiableMap(FastCommand::keyword, Function.identity()));

    private FastCommandDispatcher() {}

    public static OptionalInt tryExecute(CommandSourceStack source, String trimmed) {
        // Handlers split on single spaces, so trailing or doubled spaces, which would produce
        // empty words, are refused up front.
        if (trimmed.endsWith(" ") || trimmed.contains("  ")) {
            return OptionalInt.empty();
        }
        int space = trimmed.indexOf(' ');
        FastCommand handler = BY_KEYWORD.get(space < 0 ? trimmed : trimmed.substring(0, space));
        return handler == null ? OptionalInt.empty() : handler.tryExecute(source, trimmed);
    }

    public static boolean isInternal(CommandSourceStack source) {
        return ((CommandSourceStackAccessor) source).jjfix$getSource() == CommandSource.f_80164_ && source.m_6761_(2);
    }
}
