// Stand-in for Minecraft's TagParser: plain SNBT reader (compounds, lists, strings, suffixed numbers).
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    private final StringReader reader;

    public TagParser(final StringReader reader) {
        this.reader = reader;
    }

    public static CompoundTag m_129359_(final String text) throws CommandSyntaxException {
        final TagParser parser = new TagParser(new StringReader(text));
        final CompoundTag tag = parser.readStruct();
        parser.reader.skipWhitespace();
        if (parser.reader.canRead()) {
            throw new CommandSyntaxException("Unexpected trailing data in " + text);
        }
        return tag;
    }

    public CompoundTag readStruct() throws CommandSyntaxException {
        reader.skipWhitespace();
        reader.expect('{');
        final CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            final String key = readString();
            reader.skipWhitespace();
            reader.expect(':');
            tag.put(key, readValue());
            reader.skipWhitespace();
            if (!reader.canRead() || reader.peek() != ',') {
                break;
            }
            reader.skip();
            reader.skipWhitespace();
        }
        reader.expect('}');
        return tag;
    }

    private ListTag readList() throws CommandSyntaxException {
        reader.expect('[');
        final ListTag list = new ListTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            list.add(readValue());
            reader.skipWhitespace();
            if (!reader.canRead() || reader.peek() != ',') {
                break;
            }
            reader.skip();
        }
        reader.expect(']');
        return list;
    }

    private Tag readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) {
            throw new CommandSyntaxException("Expected a value");
        }
        final char c = reader.peek();
        if (c == '{') {
            return readStruct();
        }
        if (c == '[') {
            // Minecraft also reads [B;...], [I;...] and [L;...] as byte, int and long arrays; this
            // stub has no array tags, so such text fails at the semicolon.
            return readList();
        }
        if (c == '"' || c == '\'') {
            return StringTag.valueOf(readString());
        }
        return type(readString());
    }

    private String readString() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'')) {
            final char quote = reader.read();
            final StringBuilder text = new StringBuilder();
            while (reader.canRead() && reader.peek() != quote) {
                final char c = reader.read();
                // Any character after a backslash is kept; Minecraft's reader accepts only an
                // escaped backslash or quote.
                text.append(c == '\\' && reader.canRead() ? reader.read() : c);
            }
            reader.expect(quote);
            return text.toString();
        }
        // Character.isLetterOrDigit also admits non-ASCII letters and digits, where Minecraft
        // allows only ASCII ones and _-.+ unquoted.
        final String text = reader.readWhile(c -> Character.isLetterOrDigit(c) || "_-.+".indexOf(c) >= 0);
        if (text.isEmpty()) {
            throw new CommandSyntaxException("Expected a key or value at " + reader.getCursor());
        }
        return text;
    }

    /** An unquoted word: a number with its suffix, true/false as bytes, else a string. */
    private static Tag type(final String word) {
        // Case matters here; Minecraft also reads TRUE or False as bytes.
        if (word.equals("true") || word.equals("false")) {
            return ByteTag.m_128273_(word.equals("true"));
        }
        try {
            final char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
            final String digits = word.substring(0, word.length() - 1);
            switch (suffix) {
                case 'b': return ByteTag.valueOf(Byte.parseByte(digits));
                case 's': return ShortTag.valueOf(Short.parseShort(digits));
                case 'l': return LongTag.valueOf(Long.parseLong(digits));
                case 'f': return FloatTag.valueOf(Float.parseFloat(digits));
                case 'd': return DoubleTag.valueOf(Double.parseDouble(digits));
                default: break;
            }
            return word.contains(".") ? DoubleTag.valueOf(Double.parseDouble(word)) : IntTag.m_128679_(Integer.parseInt(word));
        } catch (final NumberFormatException e) {
            return StringTag.valueOf(word);
        }
    }
}
