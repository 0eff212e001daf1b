/*
 * Owns the mod's network channel, through which the client sends hold signals to the server.
 * register must run before sendHoldState is used. Peers are accepted only when their protocol
 * string equals this one. The registered flag turns repeated register calls into no-ops, so the
 * hold message keeps id 0 and is never registered twice.
 */
package com.dorterex.balancedxpbottler;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    private static int nextMessageId = 0;
    private static boolean registered;

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation(BalancedXpBottlerMod.MOD_ID, "main"))
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(PROTOCOL_VERSION::equals)
            .simpleChannel();

    private NetworkHandler() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        // Ids come from nextMessageId in registration order, so any message added later must be
        // registered after this one to leave this id unchanged.
        CHANNEL.registerMessage(
                nextMessageId++,
                HoldStateMessage.class,
                HoldStateMessage::encode,
                HoldStateMessage::decode,
                HoldStateMessage::handle
        );
        registered = true;
    }

    public static void sendHoldState(boolean isHoldingUse) {
        CHANNEL.sendToServer(new HoldStateMessage(isHoldingUse));
    }
}
