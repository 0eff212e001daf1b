// Stand-in for Minecraft's particle types: a particle is only its name here.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final String f_123748_ = "f_123748_";

    private ParticleTypes() {
    }
}
