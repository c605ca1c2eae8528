// Stand-in for Minecraft's CommandSource: plain.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    /** The silent source of internal commands. */
    CommandSource f_80164_ = message -> { };

    void sendSystemMessage(Component message);
}
