// Stand-in for Minecraft's experience orb: an entity carrying XP.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class ExperienceOrb extends Entity {
    public final int value;

    private ExperienceOrb(ServerLevel level, Vec3 position, int value) {
        super(level);
        this.position = position;
        this.value = value;
    }

    /**
     * One orb here, where the game splits larger amounts.
     */
    public static void m_147082_(ServerLevel level, Vec3 position, int amount) {
        level.entities.add(new ExperienceOrb(level, position, amount));
    }
}
