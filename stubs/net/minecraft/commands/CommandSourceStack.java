// Stand-in for Minecraft's CommandSourceStack: plain.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    @Nullable
    private final Entity entity;

    public CommandSourceStack(final CommandSource source, final Vec3 position, final ServerLevel level, final int permissionLevel,
            @Nullable final Entity entity) {
        this.source = source;
        this.worldPosition = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.entity = entity;
    }

    @Nullable
    public Entity m_81373_() {
        return entity;
    }

    public Vec3 m_81371_() {
        return worldPosition;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public boolean m_6761_(final int level) {
        return permissionLevel >= level;
    }

    public RegistryAccess m_5894_() {
        return level.registryAccess();
    }

    /**
     * The broadcast flag is ignored here; Minecraft's sendSuccess can also tell operators.
     */
    public void m_288197_(final Supplier<Component> message, final boolean broadcast) {
        source.sendSystemMessage(message.get());
    }

    /**
     * Sent plain here, where Minecraft colours failures red.
     */
    public void sendFailure(final Component message) {
        source.sendSystemMessage(message);
    }
}
