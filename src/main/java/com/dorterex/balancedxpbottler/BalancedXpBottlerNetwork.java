/*
 * Sets up one simple channel whose client and server accept only protocol version "1". init
 * registers HoldStateMessage with its encode, decode and handle methods, and sendHoldStateToServer
 * sends a hold flag to the server over that channel.
 */
package com.dorterex.balancedxpbottler;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class BalancedXpBottlerNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Packet ids are handed out in registration order, so both sides must register messages in the
     * same order for ids to match.
     */
    private static int nextPacketId = 0;
    private static boolean initialized = false;

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation(BalancedXpBottlerMod.MOD_ID, "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .serverAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
            .simpleChannel();

    private BalancedXpBottlerNetwork() {
    }

    public static void init() {
        // Guards against a second call registering HoldStateMessage again under a new id.
        if (initialized) {
            return;
        }

        CHANNEL.registerMessage(
                nextPacketId++,
                HoldStateMessage.class,
                HoldStateMessage::encode,
                HoldStateMessage::decode,
                HoldStateMessage::handle
        );

        initialized = true;
    }

    /**
     * Wraps the flag in a new HoldStateMessage for each call.
     */
    public static void sendHoldStateToServer(final boolean holding) {
        CHANNEL.sendToServer(new HoldStateMessage(holding));
    }
}
