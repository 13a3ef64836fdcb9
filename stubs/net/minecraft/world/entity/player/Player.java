// Stand-in for Minecraft 1.20.1: Player; the messages shown to it are kept in order.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final List<String> messages = new ArrayList<>();

    public Player(Level level) {
        super(level);
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message.getString());
    }

    public List<String> messages() {
        return messages;
    }
}
