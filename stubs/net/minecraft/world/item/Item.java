// Stand-in for Minecraft's Item, known by its registry path.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Item {
    private final Holder<Item> holder;

    public Item(String path) { holder = new Holder<>(new ResourceKey<>(new Identifier(path))); }
    public Holder<Item> builtInRegistryHolder() { return holder; }
}
