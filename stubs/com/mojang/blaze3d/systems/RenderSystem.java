// Stand-in for Mojang's RenderSystem: no renderer; remembers the depth mask.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean depthMask = true;

    private RenderSystem() {
    }

    public static void depthMask(final boolean flag) {
        depthMask = flag;
    }

    public static boolean isDepthMask() {
        return depthMask;
    }
}
