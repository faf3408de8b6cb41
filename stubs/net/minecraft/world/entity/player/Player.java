// Stand-in for Minecraft's Player: the state a host sets, and the members the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Player {
    public boolean onGround, inWater, inLava, fallFlying, swinging;
    public double x, y, z;
    public ItemStack mainHand;
    public Vec3 deltaMovement = new Vec3(0, 0, 0), lookAngle;
    public FoodData foodData = new FoodData();

    public Player(Object level, Object profile) {}
    public boolean onGround() { return onGround; }
    public boolean isInWater() { return inWater; }
    public boolean isInLava() { return inLava; }
    public boolean isFallFlying() { return fallFlying; }
    public boolean isSwinging() { return swinging; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public ItemStack getMainHandItem() { return mainHand; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    public Vec3 getLookAngle() { return lookAngle; }
    public FoodData getFoodData() { return foodData; }
    /**
     * Adds straight to exhaustion on either side; Minecraft skips invulnerable players and the
     * client side, and caps exhaustion at 40.
     */
    public void causeFoodExhaustion(float exhaustion) { foodData.exhaustion += exhaustion; }
}
