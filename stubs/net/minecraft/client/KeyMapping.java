// Stand-in for Minecraft 1.20.1: KeyMapping, a named key binding.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final int key;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    /** matches(keysym, scanCode): whether the key is the one this mapping is bound to. */
    public boolean m_90832_(int keysym, int scanCode) {
        // Compares keysym only; Minecraft matches scancode-type bindings by scanCode.
        return keysym == key;
    }
}
