// Stand-in for Minecraft's potion utilities: no colours here.
package net.minecraft.world.item.alchemy;

public final class PotionUtils {
    private PotionUtils() {
    }

    /**
     * Always 0 here; the game returns the potion's colour.
     */
    public static int m_43559_(String potion) {
        return 0;
    }
}
