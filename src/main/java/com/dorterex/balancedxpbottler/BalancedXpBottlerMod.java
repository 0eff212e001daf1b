/*
 * Mod entry point: on construction it registers the hold-state network message and the server-side
 * config spec whose values the conversion logic reads.
 */
package com.dorterex.balancedxpbottler;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(BalancedXpBottlerMod.MOD_ID)
public final class BalancedXpBottlerMod {
    public static final String MOD_ID = "balanced_xp_bottler";
    /**
     * NBT key under which each produced bottle records its net XP, namespaced with the mod id.
     */
    public static final String STORED_XP_TAG = MOD_ID + ":stored_xp";

    public BalancedXpBottlerMod() {
        NetworkHandler.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, BottlerConfig.SPEC);
    }
}
