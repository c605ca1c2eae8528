/*
 * Adds the /jjfix optimizations command whenever commands are registered, behind a permission
 * check on the root node. With no argument it reports the state of each optimization. The on, off
 * and config subcommands pass ALL, NONE or null to Optimizations.override, announce the new mode,
 * then run the same report.
 */
package xopi.jujutsucraft_fix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xopi.jujutsucraft_fix.JujutsucraftFix;
import xopi.jujutsucraft_fix.optimization.Optimization;
import xopi.jujutsucraft_fix.optimization.OptimizationSet;
import xopi.jujutsucraft_fix.optimization.Optimizations;

/**
 * Commande {@code /jjfix optimizations} : état des optimisations, et
 * interrupteur global ({@code on}, {@code off}, ou {@code config} pour revenir
 * à la config).
 */
@Mod.EventBusSubscriber(modid = JujutsucraftFix.MOD_ID)
public final class OptimizationsCommand {

    private OptimizationsCommand() { }

    @SubscribeEvent
    public static void onRegisterCommands(final RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires check on the root node covers every subcommand below it.
        dispatcher.register(Commands.m_82127_("jjfix")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("optimizations")
                        .executes(OptimizationsCommand::status)
                        .then(Commands.m_82127_("on")
                                .executes(ctx -> apply(ctx, OptimizationSet.ALL)))
                        .then(Commands.m_82127_("off")
                                .executes(ctx -> apply(ctx, OptimizationSet.NONE)))
                        .then(Commands.m_82127_("config")
                                .executes(ctx -> apply(ctx, null)))));
    }

    /**
     * A null set clears the global override, so each optimization follows the config again.
     */
    private static int apply(final CommandContext<CommandSourceStack> ctx, final OptimizationSet enabled) {
        Optimizations.override(enabled);

        // The label only checks whether FAST_INTERNAL_COMMANDS is in the set, and does not compare
        // the set with ALL or NONE.
        final String state = enabled == null ? "selon la config"
                : enabled.contains(Optimizations.FAST_INTERNAL_COMMANDS) ? "toutes activées" : "toutes désactivées";
        ctx.getSource().m_288197_(() -> Component.m_237113_("[JJ Fix] Optimisations " + state), true);
        // Returning the status count means the command result is the number of optimizations
        // active after the change.
        return status(ctx);
    }

    /** @return le nombre d'optimisations actives en cet état. */
    private static int status(final CommandContext<CommandSourceStack> ctx) {
        int active = 0;
        final StringBuilder lines = new StringBuilder("[JJ Fix] État des optimisations :");
        for (final Optimization optimization : Optimizations.all()) {
            final boolean enabled = optimization.isEnabled();
            active += enabled ? 1 : 0;
            // The § codes draw a green check for an enabled entry and a red cross for a disabled
            // one, and §r resets the colour before the next line.
            lines.append("\n ").append(enabled ? "§a✔ " : "§c✘ ").append(optimization.id()).append("§r");
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_(lines.toString()), false);
        // With 3 of 5 optimizations enabled, the command result is 3, and it is 0 when none are
        // on.
        return active;
    }
}
