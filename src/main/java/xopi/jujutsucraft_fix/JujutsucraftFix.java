package xopi.jujutsucraft_fix;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import xopi.jujutsucraft_fix.optimization.Optimizations;

/**
 * Point d'entrée du mod.
 *
 * Chaque optimisation vit dans {@link xopi.jujutsucraft_fix.optimization} et
 * s'active ou se désactive par le fichier de config.
 */
@Mod(JujutsucraftFix.MOD_ID)
public final class JujutsucraftFix {

    public static final String MOD_ID = "jujutsucraft_fix";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * @param ctx le contexte de chargement Forge, fourni par le loader.
     */
    public JujutsucraftFix(FMLJavaModLoadingContext ctx) {
        // Enregistre la config et relit la spec à chaque (re)chargement.
        ctx.registerConfig(ModConfig.Type.COMMON, Optimizations.SPEC);
        ctx.getModEventBus().addListener(Optimizations::onConfigChanged);

        // Counts every known optimisation, enabled or not.
        LOGGER.info("{} optimisation(s) JujutsuCraft enregistrée(s)", Optimizations.all().size());
    }
}
