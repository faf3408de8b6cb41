/*
 * Cancels any single exhaustion amount from 3.5 to 13.0 at the start of causeFoodExhaustion, but
 * only for players that implement LungeMixinAccess, as ServerPlayer does through
 * LungeImprovementMixin. The cancel is skipped while that player's applyingExhaustion flag is
 * raised.
 */
package mobius.lungeimprov.mixin;

import mobius.lungeimprov.LungeMixinAccess;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class LungeExhaustionMixin {
    @Inject(method = "causeFoodExhaustion", at = @At("HEAD"), cancellable = true)
    private void interceptLungeExhaustion(float exhaustion, CallbackInfo ci) {
        if (this instanceof LungeMixinAccess access) {

            if (access.lungeimprov$isApplyingExhaustion()) {
                return;  // Let our exhaustion through
            }

            // Allow hunger
            if (exhaustion < 3.5f || exhaustion > 13.0f) {
                return; 
            }

            // Cancel lunge only
            ci.cancel();
        }
    }
}
