// Stand-in for Touhou Little Maid 1.20.1: IChatBubbleData, a bubble above a maid.
package com.github.tartaricacid.touhoulittlemaid.entity.chatbubble;

public interface IChatBubbleData {
}
