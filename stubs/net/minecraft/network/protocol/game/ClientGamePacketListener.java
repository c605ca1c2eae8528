// Stand-in for Minecraft's ClientGamePacketListener: plain marker.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
