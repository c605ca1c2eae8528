// Stand-in for Minecraft's BlockStateParser: plain reader of id[prop=value,...]{nbt}.
package net.minecraft.commands.arguments.blocks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateParser {
    public record BlockResult(BlockState f_234748_, @Nullable CompoundTag f_234750_) {
    }

    private static int parses;

    /** How many texts were parsed. */
    public static int parses() {
        return parses;
    }

    public static BlockResult m_245437_(final HolderLookup<Block> blocks, final String text, final boolean allowNbt)
            throws CommandSyntaxException {
        return m_234691_(blocks, new StringReader(text), allowNbt);
    }

    public static BlockResult m_234691_(final HolderLookup<Block> blocks, final StringReader reader, final boolean allowNbt)
            throws CommandSyntaxException {
        parses++;
        final String id = reader.readWhile(BlockStateParser::isWordChar);
        final ResourceLocation location = ResourceLocation.m_135820_(id);
        final Block block = (location == null ? Optional.<Block>empty() : blocks.find(location))
                .orElseThrow(() -> new CommandSyntaxException("Unknown block type '" + id + "'"));
        final Map<String, String> values = new LinkedHashMap<>();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                // Whitespace is not skipped here, where Minecraft's parser allows spaces around
                // names, '=' and commas.
                final String name = reader.readWhile(BlockStateParser::isWordChar);
                reader.expect('=');
                // A repeated property keeps its last value here; Minecraft's parser rejects it.
                values.put(name, reader.readWhile(BlockStateParser::isWordChar));
                if (reader.canRead() && reader.peek() == ',') {
                    reader.skip();
                }
            }
            reader.expect(']');
        }
        final BlockState state = block.state(values);
        if (state == null) {
            throw new CommandSyntaxException("Block " + id + " has no such properties: " + values);
        }
        final CompoundTag nbt = allowNbt && reader.canRead() && reader.peek() == '{' ? new TagParser(reader).readStruct() : null;
        return new BlockResult(state, nbt);
    }

    private static boolean isWordChar(final int c) {
        return c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || "_:/.-".indexOf(c) >= 0;
    }
}
