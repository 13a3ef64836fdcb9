// Stand-in for Forge 1.20.1 (47.x): SimpleChannel. sendToServer encodes the message into bytes, decodes it on the
// "server" and runs the registered consumer with the connected player as its sender.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
    private ServerPlayer connectedAs;

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    /**
     * The id and direction are ignored, while Forge uses the id to tell messages apart and the
     * direction to limit where a message may go.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type);
    }

    /** The client joins the server, which knows it as this player. */
    public void connect(ServerPlayer player) {
        if (!serverAcceptedVersions.test(version)) {
            throw new IllegalStateException("Channel " + name + " refused version " + version);
        }
        connectedAs = player;
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        MessageBuilder<M> builder = (MessageBuilder<M>) messages.get(message.getClass());
        if (builder == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        builder.encoder.accept(message, buffer);
        M received = builder.decoder.apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(connectedAs);
        // The consumer runs at once on the caller's thread, whereas Forge's consumerMainThread
        // runs it on the main thread.
        builder.consumer.accept(received, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type) {
            this.channel = channel;
            this.type = type;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.messages.put(type, this);
        }
    }
}
