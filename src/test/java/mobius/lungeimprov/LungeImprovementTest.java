/*
 * Exercises the mod on bare players: swing arms one with a Lunge II item looking along +z, each
 * test sets the state it needs and ticks, then reads client motion, spear damage or food
 * exhaustion. Classes load through Knot's weaving loader once KnotSessionListener has launched it,
 * so the effects checked here come from woven code; the plain tick methods only move a client by
 * its current motion and do nothing on a server.
 */
package mobius.lungeimprov;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

import org.junit.jupiter.api.Test;

class LungeImprovementTest {

    /** Starts a swing of a Lunge II item, looking along +z. */
    private static <P extends Player> P swing(P player, String item) {
        ItemEnchantments enchantments = new ItemEnchantments();
        enchantments.put(new Holder<>(Enchantments.LUNGE), 2);
        player.mainHand = new ItemStack(new Item(item));
        player.mainHand.components.put(DataComponents.ENCHANTMENTS, enchantments);
        // With the look on +z alone, any boost along it shows up only in deltaMovement.z, the one
        // axis the tests read.
        player.lookAngle = new Vec3(0, 0, 1);
        player.swinging = true;
        return player;
    }

    @Test
    void modLoadsAndWeavesItsMixins() {
        // The stub ServerPlayer implements no interface, so this passes only if a mixin has added
        // LungeMixinAccess to it.
        assertTrue(new ServerPlayer(null, null) instanceof LungeMixinAccess);
    }

    @Test
    void glidingSwingBoostsTheClientAlongItsLook() {
        LocalPlayer player = swing(new LocalPlayer(null, null), "iron_spear");
        player.fallFlying = true;
        player.tick();
        // Motion starts at zero, so the whole 0.916 comes from this one tick.
        assertEquals(0.916, player.deltaMovement.z, 1e-9);
    }

    @Test
    void clientGetsNoBoostOutsideTheRules() {
        LocalPlayer sword = swing(new LocalPlayer(null, null), "iron_sword");
        LocalPlayer plainSpear = swing(new LocalPlayer(null, null), "iron_spear");
        LocalPlayer hungry = swing(new LocalPlayer(null, null), "iron_spear");
        LocalPlayer swimming = swing(new LocalPlayer(null, null), "iron_spear");
        // Each player breaks one condition: a sword instead of a spear, a spear with its
        // enchantments cleared, a grounded player with food level 5, and a grounded player in
        // water.
        sword.fallFlying = plainSpear.fallFlying = true;
        hungry.onGround = swimming.onGround = swimming.inWater = true;
        hungry.foodData.foodLevel = 5;
        plainSpear.mainHand.components.clear();
        for (LocalPlayer player : new LocalPlayer[] {sword, plainSpear, hungry, swimming}) {
            player.tick();
            assertEquals(0, player.deltaMovement.z);
        }

        LocalPlayer again = swing(new LocalPlayer(null, null), "iron_spear");
        again.fallFlying = true;
        again.tick();
        // One boost, then a tick without swinging, then a new swing; motion must still equal the
        // 0.916 that a single boost gives from rest.
        again.swinging = false;
        again.tick();
        again.swinging = true;
        again.tick();
        assertEquals(0.916, again.deltaMovement.z, 1e-9);
    }

    @Test
    void glidingSwingCostsTheSpearDurability() {
        ServerPlayer player = swing(new ServerPlayer(null, null), "iron_spear");
        player.fallFlying = true;
        player.tick();
        assertEquals(3, player.mainHand.damage);
        // A gliding swing is paid for in durability only, with no hunger.
        assertEquals(0, player.foodData.exhaustion);
    }

    @Test
    void groundSwingChargesHungerOnceItsDelayRunsOut() {
        ServerPlayer player = swing(new ServerPlayer(null, null), "iron_spear");
        player.onGround = true;
        for (int tick = 1; tick < 10; tick++) {
            player.tick();
            // ServerPlayer.tick moves nothing, so the test sets z itself after each tick, as Main
            // copies the client's position.
            player.z = 2;
            assertEquals(0, player.foodData.exhaustion);
        }
        // The tenth tick is the first to charge: nine ticks leave exhaustion at 0, and this one
        // adds 8.0.
        player.tick();
        assertEquals(8.0f, player.foodData.exhaustion);
    }

    @Test
    void groundSwingWithoutMovingOrFoodIsNotCharged() {
        ServerPlayer still = swing(new ServerPlayer(null, null), "iron_spear");
        ServerPlayer hungry = swing(new ServerPlayer(null, null), "iron_spear");
        still.onGround = hungry.onGround = true;
        hungry.foodData.foodLevel = 5;
        for (int tick = 0; tick < 20; tick++) {
            still.tick();
            hungry.tick();
            hungry.z = 2;
        }
        assertEquals(0, still.foodData.exhaustion);
        assertEquals(0, hungry.foodData.exhaustion);
    }

    @Test
    void gameLungeExhaustionIsCancelled() {
        ServerPlayer server = new ServerPlayer(null, null);
        server.causeFoodExhaustion(8.0f);
        server.causeFoodExhaustion(0.1f);
        server.causeFoodExhaustion(14.0f);
        // 8.0 + 0.1 + 14.0 would give 22.1; only 14.1 remains, so the 8.0 call alone is dropped.
        assertEquals(14.1f, server.foodData.exhaustion, 1e-5);
    }
}
