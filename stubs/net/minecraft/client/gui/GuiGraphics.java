// Stand-in for Minecraft's GuiGraphics: no renderer; counts the batches of text it would send to the GPU.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private boolean managed;
    private final List<String> pending = new ArrayList<>();
    private final List<List<String>> sent = new ArrayList<>();

    /** Draws a line, sent at once unless the graphics are managed. */
    public void drawString(final String text, final int x, final int y, final int color) {
        pending.add(text);
        if (!managed) {
            m_280262_();
        }
    }

    public void m_280262_() {
        if (!pending.isEmpty()) {
            sent.add(List.copyOf(pending));
            pending.clear();
        }
    }

    /** Each batch of text sent, in order. */
    public List<List<String>> sent() {
        return sent;
    }
}
