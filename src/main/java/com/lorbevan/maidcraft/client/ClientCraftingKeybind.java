/*
 * Client-only key binding, C by default, that requests a craft of the item under the mouse. The
 * mapping is registered on the mod bus, while the nested class listens for key events on the Forge
 * bus and passes each matching press to MaidCraftingJeiPlugin.
 */
package com.lorbevan.maidcraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.lorbevan.maidcraft.TouhouMaidCraft;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TouhouMaidCraft.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientCraftingKeybind {
    /**
     * The two strings are translation keys for the binding's name and its category in the controls
     * screen.
     */
    private static final KeyMapping REQUEST_CRAFT = new KeyMapping(
            "key.touhou_maid_craft.request_craft",
            InputConstants.Type.KEYSYM,
            67, // GLFW key code for C
            "key.categories.touhou_maid_craft");

    private ClientCraftingKeybind() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(REQUEST_CRAFT);
    }

    /**
     * No bus is given here, so this nested class subscribes on the default Forge event bus, where
     * key input events are posted.
     */
    @Mod.EventBusSubscriber(modid = TouhouMaidCraft.MODID, value = Dist.CLIENT)
    public static final class ClientForgeEvents {
        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // A press counts no click while a screen (JEI's list) is open, so match the key itself; 1 = GLFW_PRESS
            if (event.getAction() == 1 && REQUEST_CRAFT.m_90832_(event.getKey(), event.getScanCode())) {
                MaidCraftingJeiPlugin.requestCraftForItemUnderMouse();
            }
        }
    }
}
