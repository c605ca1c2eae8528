// Stand-in for Forge's loader start (ModLauncher with its Mixin plugin): plain, just enough for the mod to run.
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Java agent that starts Mixin as Forge's loader does, then weaves every class as it loads.
 * Its argument is the mixin config, standing for the {@code MixinConfigs} of the mod jar's
 * manifest. It loads no stand-in class of the game, so all of them go through the transformer.
 */
public final class MixinAgent {

    /**
     * Internal-name prefixes never handed to Mixin: the agent's own classes, Mixin's and ASM's,
     * and the libraries Mixin itself runs on.
     */
    private static final String[] SKIPPED = {
        "net/minecraftforge/fml/loading/MixinAgent",
        "net/minecraftforge/fml/loading/StandinMixinService",
        "net/minecraftforge/fml/loading/StandinGlobalPropertyService",
        "org/spongepowered/",
        "org/objectweb/asm/",
        "com/google/gson/",
        "com/google/common/",
    };

    private MixinAgent() {
    }

    public static void premain(String arg, Instrumentation inst) throws ReflectiveOperationException {
        if (arg == null || arg.isBlank()) {
            throw new IllegalArgumentException("The agent argument must name the mixin config");
        }
        MixinBootstrap.init();
        // A client with its integrated server, so that the client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : arg.split(",")) {
            Mixins.addConfiguration(config.trim());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = StandinMixinService.transformer();
        if (transformer == null) {
            throw new IllegalStateException("Mixin offered no transformer factory to the stand-in service");
        }
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || skipped(className)) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    byte[] woven = transformer.transformClassBytes(name, name, bytes);
                    return woven == bytes ? null : woven;
                }
                catch (Throwable t) {
                    // An exception thrown here would be swallowed by the JVM: make it seen.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static boolean skipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
