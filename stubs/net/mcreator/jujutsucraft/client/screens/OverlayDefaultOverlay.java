// Stand-in for the host mod's OverlayDefaultOverlay: plain HUD text drawn between the two depth-mask calls.
package net.mcreator.jujutsucraft.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiEvent;

public class OverlayDefaultOverlay {
    public static void eventHandler(RenderGuiEvent.Pre event) {
        GuiGraphics graphics = event.getGuiGraphics();
        RenderSystem.depthMask(false);
        graphics.drawString("Cursed energy", 4, 4, -1);
        graphics.drawString("Technique", 4, 14, -1);
        graphics.drawString("Cooldown", 4, 24, -1);
        RenderSystem.depthMask(true);
    }
}
