// Stand-in for Touhou Little Maid 1.20.1: TextChatBubbleData, a bubble of text.
package com.github.tartaricacid.touhoulittlemaid.entity.chatbubble.implement;

import com.github.tartaricacid.touhoulittlemaid.entity.chatbubble.IChatBubbleData;

import net.minecraft.network.chat.Component;

public class TextChatBubbleData implements IChatBubbleData {
    private Component text;

    private TextChatBubbleData(Component text) {
        this.text = text;
    }

    /** A text bubble of the second style. */
    public static TextChatBubbleData type2(Component text) {
        return new TextChatBubbleData(text);
    }

    public Component getText() {
        return text;
    }

    public void setText(Component text) {
        this.text = text;
    }
}
