// Stand-in for Forge's registries: items by id, else air.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = id -> Items.BY_ID.getOrDefault(id, Items.f_41852_);

    private ForgeRegistries() {
    }
}
