// Stand-in for Minecraft's client main: a player and its integrated server swing a Lunge II spear.
package net.minecraft.client.main;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.phys.Vec3;

public class Main {
    /**
     * Ignores its arguments and plays a fixed ten-tick scene, unlike Minecraft's client main,
     * which parses launch options and starts the game.
     */
    public static void main(String[] args) {
        LocalPlayer client = new LocalPlayer(null, null);
        ServerPlayer server = new ServerPlayer(null, null);
        ItemEnchantments enchantments = new ItemEnchantments();
        enchantments.put(new Holder<>(Enchantments.LUNGE), 2);
        for (Player player : new Player[] {client, server}) {
            player.mainHand = new ItemStack(new Item("iron_spear"));
            player.mainHand.components.put(DataComponents.ENCHANTMENTS, enchantments);
            player.onGround = true;
            player.lookAngle = new Vec3(0, 0, 1);
            player.swinging = true;
        }
        for (int tick = 0; tick < 10; tick++) {
            client.tick();
            server.x = client.x;
            server.y = client.y;
            server.z = client.z;
            server.tick();
        }
        System.out.printf("client motion z %.3f, position z %.3f; server exhaustion %.1f%n",
            client.deltaMovement.z, client.z, server.foodData.exhaustion);
    }
}
