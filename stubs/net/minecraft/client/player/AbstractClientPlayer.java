// Stand-in for Minecraft's AbstractClientPlayer.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    /**
     * Takes any objects for level and profile; Minecraft's constructor takes a ClientLevel and a
     * GameProfile.
     */
    public AbstractClientPlayer(Object level, Object profile) { super(level, profile); }
}
