// Stand-in for Brigadier's StringReader: a small working replacement.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(final String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            skip();
        }
    }

    public void expect(final char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) {
            // Brigadier builds this error from its built-in exception types with the reader as
            // context. This stub throws a plain message instead.
            throw new CommandSyntaxException("Expected '" + c + "' at " + cursor + " in " + string);
        }
        skip();
    }

    /** Reads while the predicate holds, and returns what it read. */
    public String readWhile(final java.util.function.IntPredicate allowed) {
        final int start = cursor;
        while (canRead() && allowed.test(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }
}
