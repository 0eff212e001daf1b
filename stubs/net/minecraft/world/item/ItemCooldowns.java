// Stand-in for Minecraft's item cooldowns, counted in the level's game time.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.Level;

public final class ItemCooldowns {
    /**
     * Counts in level game time, not its own tick counter.
     */
    private final Map<Item, Long> endTicks = new HashMap<>();
    private final Level level;

    public ItemCooldowns(Level level) {
        this.level = level;
    }

    public boolean m_41519_(Item item) {
        return endTicks.getOrDefault(item, 0L) > level.m_46467_();
    }

    public void m_41524_(Item item, int ticks) {
        endTicks.put(item, level.m_46467_() + ticks);
    }
}
