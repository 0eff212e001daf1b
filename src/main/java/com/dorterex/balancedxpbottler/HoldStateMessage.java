/*
 * Carries one boolean, whether the use key is held, to the server: encode and decode write and
 * read it as a single boolean, and handle queues XpBottleConversionEvents.updateUseHoldSignal for
 * the sending player on the game thread, then marks the packet handled.
 */
package com.dorterex.balancedxpbottler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class HoldStateMessage {
    private final boolean holdingUse;

    public HoldStateMessage(boolean holdingUse) {
        this.holdingUse = holdingUse;
    }

    public static HoldStateMessage decode(FriendlyByteBuf buffer) {
        return new HoldStateMessage(buffer.readBoolean());
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeBoolean(holdingUse);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> XpBottleConversionEvents.updateUseHoldSignal(context.getSender(), holdingUse));
        context.setPacketHandled(true);
    }
}
