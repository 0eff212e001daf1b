// Stand-in for Minecraft's items: the few this mod knows, by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Holds three items only; the game's minecraft:stone is absent here.
     */
    public static final Map<ResourceLocation, Item> BY_ID = new HashMap<>();
    public static final Item f_41852_ = register("air");
    public static final Item f_42590_ = register("glass_bottle");
    public static final Item f_42612_ = register("experience_bottle");

    private Items() {
    }

    private static Item register(String path) {
        Item item = new Item();
        BY_ID.put(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
