// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import net.minecraft.world.item.enchantment.ItemEnchantments;

public class DataComponents {
    /**
     * Not registered under any id in this stub, while each of Minecraft's component types is
     * registered in its registry.
     */
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>();
}
