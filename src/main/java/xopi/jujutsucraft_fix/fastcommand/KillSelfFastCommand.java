/*
 * Handles exactly "kill @s" by calling m_6074_ on the Entity from the source's m_81373_ and
 * returning SUCCESS; any other text, or a null entity, gives UNSUPPORTED.
 */
package xopi.jujutsucraft_fix.fastcommand;

import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

final class KillSelfFastCommand implements FastCommand {

    private static final String COMMAND = "kill @s";

    @Override
    public String keyword() {
        return "kill";
    }

    @Override
    public OptionalInt tryExecute(CommandSourceStack source, String command) {
        Entity entity = source.m_81373_();
        if (command.equals(COMMAND) && entity != null) {
            entity.m_6074_();
            return SUCCESS;
        }
        return UNSUPPORTED;
    }
}
