// Stand-in for Minecraft's Clearable: plain.
package net.minecraft.world;

import javax.annotation.Nullable;

public interface Clearable {
    void clearContent();

    static void m_18908_(@Nullable final Object object) {
        if (object instanceof Clearable clearable) {
            clearable.clearContent();
        }
    }
}
