/*
 * Runs on the client at the end of each tick and sends the server a true hold signal on every tick
 * that the key-binding and player checks both pass. When they stop passing, it sends a single
 * false signal. lastHoldingState records whether the last signal sent was true, so the release
 * goes out once rather than every tick, while the repeated true signals keep the server's hold
 * window from timing out.
 */
package com.dorterex.balancedxpbottler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BalancedXpBottlerMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientUseHoldTracker {
    private static boolean lastHoldingState;

    private ClientUseHoldTracker() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // With no player or level loaded, a pending hold is released and the flag is reset, so the
        // next session starts from a clean state.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            if (lastHoldingState) {
                NetworkHandler.sendHoldState(false);
                lastHoldingState = false;
            }
            return;
        }

        boolean holdingUseWhileSneaking = minecraft.f_91066_.f_92095_.m_90857_() && minecraft.f_91074_.m_6144_();
        if (holdingUseWhileSneaking) {
            NetworkHandler.sendHoldState(true);
            lastHoldingState = true;
            return;
        }

        if (lastHoldingState) {
            NetworkHandler.sendHoldState(false);
            lastHoldingState = false;
        }
    }
}
