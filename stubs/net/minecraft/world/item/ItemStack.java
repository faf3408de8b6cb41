// Stand-in for Minecraft's ItemStack: an item, its data components and its damage.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public class ItemStack {
    public final Map<DataComponentType<?>, Object> components = new HashMap<>();
    public int damage;
    private final Item item;

    public ItemStack(Item item) { this.item = item; }
    public boolean isEmpty() { return item == null; }
    public Item getItem() { return item; }
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    /**
     * Only adds to damage; Minecraft skips creative players and undamageable items, applies
     * Unbreaking and breaks the stack when worn out.
     */
    public void hurtAndBreak(int amount, Player player, EquipmentSlot slot) { damage += amount; }
}
