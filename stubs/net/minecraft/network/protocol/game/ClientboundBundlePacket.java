// Stand-in for Minecraft's ClientboundBundlePacket: plain list of packets sent as one.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;

public record ClientboundBundlePacket(List<Packet<ClientGamePacketListener>> subPackets) implements Packet<ClientGamePacketListener> {
}
