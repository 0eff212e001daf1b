// Stand-in for Forge's projectile impact event.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class ProjectileImpactEvent {
    private final Entity projectile;
    private ImpactResult impactResult = ImpactResult.DEFAULT;

    public ProjectileImpactEvent(Entity projectile) {
        this.projectile = projectile;
    }

    public Entity getProjectile() {
        return projectile;
    }

    public ImpactResult getImpactResult() {
        return impactResult;
    }

    public void setImpactResult(ImpactResult impactResult) {
        this.impactResult = impactResult;
    }

    /**
     * Only two of Forge's impact results are here; Forge has more, such as SKIP_ENTITY.
     */
    public enum ImpactResult {
        DEFAULT,
        STOP_AT_CURRENT
    }
}
