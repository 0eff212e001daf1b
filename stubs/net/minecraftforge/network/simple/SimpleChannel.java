// Stand-in for Forge's simple channel: messages to the server go through bytes.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public final class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> receivers = new HashMap<>();

    /**
     * The index is ignored, and messages are keyed by class alone.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        receivers.put(type, message -> {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buffer);
            // The server's player in this one-process game is the client's own.
            NetworkEvent.Context context = new NetworkEvent.Context((ServerPlayer) Minecraft.m_91087_().f_91074_);
            handler.accept(decoder.apply(buffer), () -> context);
        });
    }

    /**
     * Runs the registered handler at once in this process, unlike Forge, which sends the message
     * over the connection.
     */
    public void sendToServer(Object message) {
        Consumer<Object> receiver = receivers.get(message.getClass());
        if (receiver == null) {
            throw new IllegalArgumentException("Message was never registered: " + message.getClass().getName());
        }

        receiver.accept(message);
    }
}
