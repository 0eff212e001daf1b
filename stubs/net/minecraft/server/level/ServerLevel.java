// Stand-in for Minecraft's server level: it prints effects.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Each method only prints, where the game sends the effect to nearby players.
 */
public final class ServerLevel extends Level {
    public void m_46796_(int type, BlockPos pos, int data) {
        System.out.println("level event " + type + " at " + pos + " with " + data);
    }

    public void m_6263_(Player except, double x, double y, double z, String sound, SoundSource source, float volume, float pitch) {
        System.out.println("sound " + sound + " for " + source + " at " + x + " " + y + " " + z);
    }

    public void m_8767_(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        System.out.println(count + " particles " + particle + " at " + x + " " + y + " " + z);
    }
}
