// Stand-in for Minecraft's ItemEnchantments: a map of enchantment to level.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;

import net.minecraft.core.Holder;

public class ItemEnchantments extends HashMap<Holder<Enchantment>, Integer> {
    public int getLevel(Holder<Enchantment> enchantment) { return getOrDefault(enchantment, 0); }
}
