// Stand-in for Minecraft's LocalPlayer: each tick moves it by its delta movement, with no friction.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Object level, Object profile) { super(level, profile); }
    public void tick() { x += deltaMovement.x; y += deltaMovement.y; z += deltaMovement.z; }
}
