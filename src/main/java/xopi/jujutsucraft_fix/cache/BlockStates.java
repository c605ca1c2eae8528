package xopi.jujutsucraft_fix.cache;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.block.Block;

import xopi.jujutsucraft_fix.ServerLifetime;

/**
 * L'analyse des descriptions d'états de bloc (le même texte qu'accepte {@code /setblock}).
 *
 * Quatre tampons, un par mode d'analyse, car le résultat dépend du mode : analyse
 * simple ou texte entier, avec ou sans NBT. Sans cette séparation, on resservirait
 * le résultat d'un autre mode.
 */
public final class BlockStates {

    private static final int CAPACITY = 4096;

    private static final BoundedCache<String, BlockStateParser.BlockResult> WITH_NBT = new BoundedCache<>(CAPACITY);
    private static final BoundedCache<String, BlockStateParser.BlockResult> WITHOUT_NBT = new BoundedCache<>(CAPACITY);
    private static final BoundedCache<String, BlockStateParser.BlockResult> WHOLE_WITH_NBT = new BoundedCache<>(CAPACITY);
    private static final BoundedCache<String, BlockStateParser.BlockResult> WHOLE_WITHOUT_NBT = new BoundedCache<>(CAPACITY);

    static {
        ServerLifetime.onEnd(BlockStates::forget);
    }

    private BlockStates() { }

    public static BlockStateParser.BlockResult parse(final HolderLookup<Block> blocks,
                                                     final String text,
                                                     final boolean allowNbt) throws CommandSyntaxException {
        final BoundedCache<String, BlockStateParser.BlockResult> cache = allowNbt ? WITH_NBT : WITHOUT_NBT;
        // Only successful results are stored. When the parser throws, nothing is cached and the
        // same text is parsed again on the next call.
        final BlockStateParser.BlockResult hit = cache.get(text);
        return hit != null ? hit : cache.remember(text, BlockStateParser.m_245437_(blocks, text, allowNbt));
    }

    /**
     * Comme {@link #parse}, mais le texte doit être entièrement consommé :
     * s'il reste des caractères après l'état de bloc, renvoie {@code null}
     * sans rien mettre en cache.
     */
    public static BlockStateParser.BlockResult parseWhole(final HolderLookup<Block> blocks,
                                                          final String text,
                                                          final boolean allowNbt) throws CommandSyntaxException {
        final BoundedCache<String, BlockStateParser.BlockResult> cache = allowNbt ? WHOLE_WITH_NBT : WHOLE_WITHOUT_NBT;
        final BlockStateParser.BlockResult hit = cache.get(text);
        if (hit != null) {
            return hit;
        }

        final StringReader reader = new StringReader(text);
        final BlockStateParser.BlockResult parsed = BlockStateParser.m_234691_(blocks, reader, allowNbt);
        // The leftover check has to come after parsing. A cached hit therefore always comes from a
        // text that was fully consumed, and a text with trailing characters is parsed again on
        // every call.
        return reader.canRead() ? null : cache.remember(text, parsed);
    }

    /**
     * Runs at server stop so that results built for one game are not served to the next.
     */
    private static void forget() {
        WITH_NBT.clear();
        WITHOUT_NBT.clear();
        WHOLE_WITH_NBT.clear();
        WHOLE_WITHOUT_NBT.clear();
    }
}
