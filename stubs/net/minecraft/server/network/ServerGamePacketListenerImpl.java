// Stand-in for Minecraft's ServerGamePacketListenerImpl: keeps what it is sent instead of a network.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    private final List<Packet<?>> sent = new ArrayList<>();

    public void m_9829_(final Packet<?> packet) {
        sent.add(packet);
    }

    public List<Packet<?>> sent() {
        return sent;
    }
}
