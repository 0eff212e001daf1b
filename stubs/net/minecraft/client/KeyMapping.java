// Stand-in for Minecraft's key mapping: down or up, as the host sets it.
package net.minecraft.client;

public final class KeyMapping {
    private boolean down;

    public boolean m_90857_() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
