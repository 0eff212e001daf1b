// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    public boolean shiftKeyDown;
    public final List<ItemStack> dropped = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns;

    public Player(Level level) {
        super(level);
        cooldowns = new ItemCooldowns(level);
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public ItemStack m_21205_() {
        return inventory.items[inventory.selected];
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    /**
     * Only records it; the game spawns an item entity.
     */
    public void m_36176_(ItemStack stack, boolean traceItem) {
        dropped.add(stack);
    }

    /**
     * Only records and prints the text; the game shows it.
     */
    public void m_5661_(Component message, boolean actionBar) {
        String text = message.getString();
        messages.add(text);
        System.out.println(text);
    }
}
