// Stand-in for Brigadier's CommandContext: a small working replacement.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    public CommandContext(final S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
