// Stand-in for Minecraft's thrown experience bottle.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ThrownExperienceBottle extends Entity {
    private final ItemStack item;

    public ThrownExperienceBottle(Level level, ItemStack item) {
        super(level);
        this.item = item;
    }

    public ItemStack m_7846_() {
        return item;
    }
}
