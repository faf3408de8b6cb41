/*
 * Charges on the server for the lunge boost that the client mixin applies with a Lunge-enchanted
 * spear. At the head of each tick it detects the first tick of a swing with the same ground,
 * gliding, spear, level and food checks. Gliding costs 3 durability at once, while on the ground
 * it records the position and a pending exhaustion of 4 per level. At the tail of each tick a
 * countdown runs out and, if the player has moved more than one block, the exhaustion is applied
 * with applyingExhaustion raised so LungeExhaustionMixin lets it through.
 */
package mobius.lungeimprov.mixin;

import mobius.lungeimprov.LungeMixinAccess;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Server-side custom lunge handling.
 * 
 * When a lunge-enchanted spear is swung:
 * 1. While gliding, the spear takes 3 durability damage
 * 2. On the ground, the player receives exhaustion scaled by lunge level
 */
@Mixin(ServerPlayer.class)
public abstract class LungeImprovementMixin extends Player implements LungeMixinAccess {
    
    /**
     * Position at the swing that started the pending ground lunge, with preLungeY and preLungeZ;
     * it is compared with the position when checkTicks reaches 0.
     */
    @Unique
    private double preLungeX;
    
    @Unique
    private double preLungeY;
    
    @Unique
    private double preLungeZ;
    
    /**
     * True while a ground lunge waits for its movement check; it is cleared once the check has
     * run, whether or not exhaustion was applied.
     */
    @Unique
    private boolean trackingLunge;
    
    /**
     * Raised only around the causeFoodExhaustion call below, telling LungeExhaustionMixin not to
     * cancel that call.
     */
    @Unique
    private boolean applyingExhaustion = false;
    
    @Unique
    private float pendingExhaustion = 0.0f;  // exhaustion value saved for later use
    
    /**
     * Set to 10 at the swing; the same tick's tail lowers it to 9, so the movement check runs at
     * the end of the ninth tick after the swing.
     */
    @Unique
    private int checkTicks = 0;  // delay timer
    
    /**
     * Set to 10 after a charged lunge and lowered at the head of each tick; it is not set when the
     * food check fails.
     */
    @Unique
    private int enhancedLungeAttackCooldown;
    
    @Unique
    private boolean wasSwinging;
    
    /**
     * Mixin classes are never constructed; this constructor exists only so the class compiles as a
     * subclass of Player.
     */
    public LungeImprovementMixin() {
        super(null, null);
    }
    
    /**
     * Implementation for LungeMixinAccess interface.
     */
    @Override
    public boolean lungeimprov$isApplyingExhaustion() {
        return this.applyingExhaustion;
    }
    
    /**
     * Implementation for LungeMixinAccess interface.
     * Allows mixins to control exhaustion application.
     */
    @Override
    public void lungeimprov$setApplyingExhaustion(boolean applying) {
        this.applyingExhaustion = applying;
    }
    
    @Unique
    private boolean isSpear(ItemStack stack) {
        if (stack.isEmpty()) return false;
        var id = stack.getItem().builtInRegistryHolder().key().identifier();
        return id.getPath().endsWith("_spear");
    }
    
    @Unique
    private int getLungeLevel(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
        if (enchantments == null) return 0;
        for (Holder<Enchantment> enchantment : enchantments.keySet()) {
            if (enchantment.is(Enchantments.LUNGE)) {
                // Returns the level of the first Lunge entry; an empty stack, a missing
                // enchantment component or no Lunge entry gives 0.
                return enchantments.getLevel(enchantment);
            }
        }
        return 0;
    }
    
    /**
     * Detects enhanced lunge attacks while gliding or on ground.
     * 
     * While gliding: Apply 3 durability damage
     * On ground: Apply 4/8/12 exhaustion per swing
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void detectEnhancedLungeAttack(CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        
        if (this.enhancedLungeAttackCooldown > 0) {
            this.enhancedLungeAttackCooldown--;
        }
        
        boolean isSwinging = this.isSwinging();
        boolean justStartedSwinging = isSwinging && !this.wasSwinging && this.enhancedLungeAttackCooldown == 0;
        // The previous state is stored before the ground and gliding checks, so unlike the client
        // a swing begun in mid-air is not treated as new on landing.
        this.wasSwinging = isSwinging;
        
        if (!justStartedSwinging) {
            return;
        }
        
        boolean isGliding = player.isFallFlying();
        boolean isOnGround = player.onGround() && !player.isInWater() && !player.isInLava();
        
        if (!isGliding && !isOnGround) {
            return;
        }
        
        ItemStack mainHand = player.getMainHandItem();
        if (!isSpear(mainHand)) {
            return;
        }
        
        int lungeLevel = getLungeLevel(mainHand);
        if (lungeLevel <= 0) {
            return;
        }
        
        if (isGliding) {
            // 3 durability damage while gliding
            mainHand.hurtAndBreak(3, player, EquipmentSlot.MAINHAND);
        } else {
            // Enhanced lunge hunger: 4 exhaustion per lunge level
            FoodData foodData = player.getFoodData();
            // A food level below 6 neither charges hunger nor starts the cooldown, matching the
            // client, which gives no boost then.
            if (foodData.getFoodLevel() < 6) {
                return;
            }
            
            // Level 3 gives 12, inside the 3.5 to 13.0 band that LungeExhaustionMixin cancels
            // unless applyingExhaustion is set.
            float exhaustion = 4.0f * lungeLevel;
            
            this.preLungeX = player.getX();
            this.preLungeY = player.getY();
            this.preLungeZ = player.getZ();
            this.pendingExhaustion = exhaustion;
            this.checkTicks = 10;
            this.trackingLunge = true;
        }
        
        // Reached for gliding lunges and for ground lunges that passed the food check.
        this.enhancedLungeAttackCooldown = 10;
    }
    
    /**
     * Applies pending exhaustion once the delay runs out, if the player moved more than one block.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void checkLungeMovement(final CallbackInfo ci) {

        if (this.trackingLunge && this.checkTicks > 0) {
            this.checkTicks--;
            if (this.checkTicks == 0) {
                final ServerPlayer player = (ServerPlayer) (Object) this;

                final double dx = player.getX() - this.preLungeX;
                final double dy = player.getY() - this.preLungeY;
                final double dz = player.getZ() - this.preLungeZ;
                // Straight-line distance over all three axes, so falling or rising counts too:
                // moving 0.6 along x and 0.9 down gives about 1.08, enough to charge.
                final double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

                if (distance > 1.0) {
                    // The flag is raised only for this call and lowered right after, so other
                    // exhaustion of the same size is still cancelled.
                    this.applyingExhaustion = true;
                    player.causeFoodExhaustion(this.pendingExhaustion);
                    this.applyingExhaustion = false;
                }

                // Cleared in both cases, so a lunge that moved one block or less costs no hunger.
                this.trackingLunge = false;
                this.pendingExhaustion = 0.0f;
            }
        }
    }
}
