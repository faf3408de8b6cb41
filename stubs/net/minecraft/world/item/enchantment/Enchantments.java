// Stand-in for Minecraft's Enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Enchantments {
    /**
     * Minecraft's ResourceKey also names its registry, here the enchantment one; this key holds
     * only an identifier with a path.
     */
    public static final ResourceKey<Enchantment> LUNGE = new ResourceKey<>(new Identifier("lunge"));
}
