// Stand-in for Minecraft's item: every item here stacks to 64.
package net.minecraft.world.item;

public final class Item {
    public int m_41459_() {
        return 64;
    }
}
