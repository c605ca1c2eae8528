// Stand-in for Forge's ModConfig: plain, just enough for the mod to run.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * One registered config: its spec and the file that holds it, {@code <modid>-<type>.toml}.
 */
public final class ModConfig {

    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }

    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    /**
     * The file name, relative to the config directory.
     */
    public String getFileName() {
        return fileName;
    }
}
