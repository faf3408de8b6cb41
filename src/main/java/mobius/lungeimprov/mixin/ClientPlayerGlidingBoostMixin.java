/*
 * Runs at the start of each client tick for the local player and pushes the player along the look
 * direction on the first tick of a swing, but only while gliding or standing on dry ground with a
 * spear that carries the Lunge enchantment. Two pieces of per-player state drive it: wasSwinging
 * turns the continuous swinging flag into a one-tick start edge, and attackCooldown spaces boosts
 * apart. Its checks mirror those in LungeImprovementMixin, which charges durability or hunger for
 * the same swing on the server.
 */
package mobius.lungeimprov.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side mixin that boosts the player's movement when using enhanced lunge
 * while gliding or on the ground.
 */
@Environment(EnvType.CLIENT)
@Mixin(LocalPlayer.class)
public abstract class ClientPlayerGlidingBoostMixin extends AbstractClientPlayer {
    
    /**
     * Ticks left before another boost may fire; it is set to 10 after a boost and lowered once per
     * tick, so the next boost can come 10 ticks later at the earliest.
     */
    @Unique
    private int attackCooldown = 0;
    
    /**
     * Swinging state from the previous qualifying tick, so the boost fires only on the tick a
     * swing begins.
     */
    @Unique
    private boolean wasSwinging = false;
    
    /**
     * Mixin classes are never constructed; this constructor exists only so the class compiles as a
     * subclass of AbstractClientPlayer.
     */
    public ClientPlayerGlidingBoostMixin() {
        super(null, null);
    }
    
    /**
     * Check if the item is a spear by checking the item key/path
     */
    @Unique
    private boolean isSpear(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        
        // Only the path of the registry identifier is checked, not its namespace, so any item
        // whose path ends in _spear counts.
        var itemId = stack.getItem().builtInRegistryHolder().key().identifier();
        var path = itemId.getPath();
        
        return path.endsWith("_spear");
    }
    
    /**
     * Client-side: Apply velocity boost when using enhanced lunge attack while gliding/ground.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void applyGlidingLungeBoost(CallbackInfo ci) {
        LocalPlayer self = (LocalPlayer) (Object) this;
        
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        
        boolean isGliding = self.isFallFlying();
        // Water and lava are excluded, so a player standing on a floor while in either gets no
        // ground boost.
        boolean isOnGround = self.onGround() && !self.isInWater() && !self.isInLava();
        boolean canUseEnhancedLunge = isGliding || isOnGround;
        
        if (!canUseEnhancedLunge) {
            // Clearing the flag here means a swing already under way when the player lands or
            // starts gliding is treated as a fresh start.
            this.wasSwinging = false;
            return;
        }
        
        boolean currentlySwinging = this.isSwinging();
        boolean justStartedSwinging = currentlySwinging && !this.wasSwinging;
        this.wasSwinging = currentlySwinging;
        
        // A boost needs both a new swing and a cooldown at exactly 0; holding the swing, or
        // swinging again within the cooldown, gives nothing.
        if (!justStartedSwinging || this.attackCooldown != 0) {
            return;
        }
        
        ItemStack mainHand = self.getMainHandItem();
        
        if (!isSpear(mainHand)) {
            return;
        }
        
        ItemEnchantments enchantments = mainHand.get(DataComponents.ENCHANTMENTS);
        if (enchantments == null) {
            return;
        }
        
        int lungeLevel = 0;
        // The level of the first Lunge entry is used; with no such entry the level stays 0 and the
        // method returns below.
        for (Holder<Enchantment> enchantment : enchantments.keySet()) {
            if (enchantment.is(Enchantments.LUNGE)) {
                lungeLevel = enchantments.getLevel(enchantment);
                break;
            }
        }
        
        if (lungeLevel <= 0) {
            return;
        }
        
        // On the ground a food level below 6 blocks the boost, as the server skips the hunger
        // charge in the same case; gliding ignores food.
        if (isOnGround && self.getFoodData().getFoodLevel() < 6) {
            return;
        }
        
        // Apply velocity boost along the look direction, scaled by lunge level
        Vec3 lookAngle = self.getLookAngle();
        double baseImpulse = 0.458;
        // The impulse grows linearly with level: level 2 gives 0.916, so looking straight along +z
        // adds 0.916 to the z velocity on top of the current motion.
        double impulse = baseImpulse * lungeLevel;
        
        Vec3 currentMotion = self.getDeltaMovement();
        Vec3 boostedMotion = currentMotion.add(
            lookAngle.x * impulse,
            lookAngle.y * impulse,
            lookAngle.z * impulse
        );
        
        self.setDeltaMovement(boostedMotion);
        
        this.attackCooldown = 10;
    }
}
