/*
 * In the constructors of three mod items, the creation of a scheduled thread pool is replaced with
 * one from DaemonSchedulers, using the same core pool size.
 */
package xopi.jujutsucraft_fix.mixin.jjc;

import java.util.concurrent.ScheduledExecutorService;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import xopi.jujutsucraft_fix.fix.DaemonSchedulers;

@Pseudo
@Mixin(targets = {
    "net.mcreator.jujutsucraft.item.BlackRopeItem",
    "net.mcreator.jujutsucraft.item.MahitoHand1Item",
    "net.mcreator.jujutsucraft.item.PlayfulCloudItem"
}, remap = false)
public abstract class ItemSchedulerMixin {
    // With require = 1, a missing newScheduledThreadPool call in a present target's constructor
    // becomes an error rather than a silent no-op.
    @Redirect(
        method = "<init>",
        at = @At(value = "INVOKE", target = "Ljava/util/concurrent/Executors;newScheduledThreadPool(I)Ljava/util/concurrent/ScheduledExecutorService;"),
        require = 1
    )
    private ScheduledExecutorService jjfix$daemonScheduler(int corePoolSize) {
        return DaemonSchedulers.newScheduledThreadPool(corePoolSize);
    }
}
