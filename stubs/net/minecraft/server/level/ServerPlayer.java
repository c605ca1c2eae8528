// Stand-in for Minecraft's ServerPlayer: plain, joins its level's players.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    public ServerPlayer(final ServerLevel level) {
        super(level);
        level.m_6907_().add(this);
    }
}
