// Stand-in for Minecraft's ServerPlayer: the server takes its position from the client.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(Object level, Object profile) { super(level, profile); }
    public void tick() {}
}
