// Stand-in for Minecraft 1.20.1: Component, a chat text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    /** A translatable text, read through the loaded language; an unknown key reads as itself. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }
}
