// Stand-in for Minecraft's potions: a potion is only its name here.
package net.minecraft.world.item.alchemy;

public final class Potions {
    public static final String f_43599_ = "f_43599_";

    private Potions() {
    }
}
