// Stand-in for Minecraft 1.20.1 (Blaze3D): InputConstants, kinds of input.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}
