// Stand-in for Touhou Little Maid 1.20.1: ChatBubbleManager, a maid's chat bubbles by id; each change is counted
// as one sync to the clients.
package com.github.tartaricacid.touhoulittlemaid.entity.chatbubble;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChatBubbleManager {
    private final Map<Long, IChatBubbleData> bubbles = new LinkedHashMap<>();
    private long nextId;
    private int syncs;

    public long addChatBubble(IChatBubbleData data) {
        bubbles.put(nextId, data);
        syncs++;
        return nextId++;
    }

    public IChatBubbleData getChatBubble(long id) {
        return bubbles.get(id);
    }

    public void forceUpdateChatBubble() {
        syncs++;
    }

    public Map<Long, IChatBubbleData> bubbles() {
        return bubbles;
    }

    public int syncs() {
        return syncs;
    }
}
