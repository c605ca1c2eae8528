// Stand-in for Brigadier's CommandDispatcher: a small working replacement that dispatches literal trees.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(final LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /** Walks the literal tree word by word; every node passed must accept the source. */
    public int execute(final String input, final S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        for (final String word : input.trim().split(" +")) {
            node = node.child(word);
            if (node == null || !node.getRequirement().test(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
