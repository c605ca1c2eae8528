/*
 * Checks that the overlay text drawn by OverlayDefaultOverlay.eventHandler goes out in a single
 * flush a frame when batchedOverlayText is on. A GuiGraphics already marked managed gets no flush
 * and keeps its mark. Turning the key off in the config file and reloading gives each line its own
 * flush. The three cases run in order in one method because the last rewrites the shared config
 * file.
 */
package xopi.jujutsucraft_fix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.jujutsucraft.client.screens.OverlayDefaultOverlay;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.fml.loading.StandinModLoader;

import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.mixin.client.GuiGraphicsAccessor;

class BatchedOverlayTextTest {

    /**
     * The overlay's three lines go out in one flush a frame; a batch opened elsewhere is left
     * open; off in the config, one flush a line as the host does.
     */
    @Test
    void overlayTextFlushedOnceAFrame() throws Exception {
        // Host.start loads the mod and its config first, so the handler reads batchedOverlayText
        // at its file value, true.
        Host.start();
        final GuiGraphics frame = new GuiGraphics();
        OverlayDefaultOverlay.eventHandler(new RenderGuiEvent.Pre(frame));
        // sent() holds one inner list per flush, so a single list of three lines means one flush
        // for the frame.
        assertEquals(List.of(List.of("Cursed energy", "Technique", "Cooldown")), frame.sent());
        assertTrue(RenderSystem.isDepthMask());

        final GuiGraphics managed = new GuiGraphics();
        ((GuiGraphicsAccessor) managed).jjfix$setManaged(true);
        OverlayDefaultOverlay.eventHandler(new RenderGuiEvent.Pre(managed));
        // A batch opened elsewhere belongs to its opener: the handler adds no flush of its own and
        // leaves the managed flag set.
        assertEquals(List.of(), managed.sent());
        assertTrue(((GuiGraphicsAccessor) managed).jjfix$isManaged());

        final Path config = StandinModLoader.configDir().resolve("jujutsucraft_fix-common.toml");
        // The replace only works if the generated file holds the exact text "batchedOverlayText =
        // true". Otherwise the file is written back unchanged and the next assertion fails.
        Files.writeString(config, Files.readString(config).replace("batchedOverlayText = true", "batchedOverlayText = false"));
        StandinModLoader.reloadConfigs();
        final GuiGraphics off = new GuiGraphics();
        OverlayDefaultOverlay.eventHandler(new RenderGuiEvent.Pre(off));
        // With the key off, three one-line lists: one flush per line.
        assertEquals(List.of(List.of("Cursed energy"), List.of("Technique"), List.of("Cooldown")), off.sent());
    }
}
