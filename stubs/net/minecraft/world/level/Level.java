// Stand-in for Minecraft's level: entities and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    public long gameTime;

    public long m_46467_() {
        return gameTime;
    }
}
