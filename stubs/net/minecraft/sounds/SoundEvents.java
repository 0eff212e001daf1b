// Stand-in for Minecraft's sound events: a sound is only its name here.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final String f_11871_ = "f_11871_";

    private SoundEvents() {
    }
}
