/*
 * Keeps up to five recent messages per maid and shows them, joined by newlines, in one text chat
 * bubble on that maid. push finds or creates the maid's Log in a static map keyed by the maid's
 * UUID, then either rewrites the existing bubble or adds a new one. cleanup removes the map entry
 * once m_6084_ returns false for that maid.
 */
package com.lorbevan.maidcraft;

import com.github.tartaricacid.touhoulittlemaid.entity.chatbubble.ChatBubbleManager;
import com.github.tartaricacid.touhoulittlemaid.entity.chatbubble.implement.TextChatBubbleData;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public final class MaidChatLog {
    private static final int MAX_LINES = 5;
    private static final Map<UUID, Log> LOGS = new HashMap<>();

    private MaidChatLog() {
    }

    public static void push(EntityMaid maid, String message) {
        LOGS.computeIfAbsent(maid.m_20148_(), ignored -> new Log()).push(maid, message);
    }

    public static void cleanup(EntityMaid maid) {
        if (!maid.m_6084_()) {
            LOGS.remove(maid.m_20148_());
        }
    }

    private static final class Log {
        private final Deque<String> lines = new ArrayDeque<>();
        /**
         * The value -1 means no bubble has been added yet; after that it holds the id returned by
         * addChatBubble.
         */
        private long bubbleId = -1L;

        private void push(EntityMaid maid, String message) {
            lines.addLast(message);
            // The oldest lines go first; for example, a sixth push removes the first message so
            // that five remain.
            while (lines.size() > MAX_LINES) {
                lines.removeFirst();
            }

            String joined = String.join("\n", lines);
            ChatBubbleManager manager = maid.getChatBubbleManager();
            // If the stored id does not resolve to a text bubble, the else branch adds a new
            // bubble and stores its id instead.
            if (bubbleId >= 0L && manager.getChatBubble(bubbleId) instanceof TextChatBubbleData data) {
                data.setText(Component.m_237113_(joined));
                manager.forceUpdateChatBubble();
            } else {
                bubbleId = manager.addChatBubble(TextChatBubbleData.type2(Component.m_237113_(joined)));
            }
        }
    }
}
