// Stand-in for Touhou Little Maid 1.20.1: BaubleManager, which bauble an item is.
package com.github.tartaricacid.touhoulittlemaid.item.bauble;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IMaidBauble;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

public class BaubleManager {
    private static final Map<Item, IMaidBauble> BAUBLES = new HashMap<>();
    private static final Map<RegistryObject<? extends Item>, IMaidBauble> PENDING = new HashMap<>();

    public void bind(RegistryObject<? extends Item> item, IMaidBauble bauble) {
        PENDING.put(item, bauble);
    }

    /** TLM resolves the bound registry objects once the items are registered. */
    public static IMaidBauble getBauble(Item item) {
        PENDING.forEach((object, bauble) -> BAUBLES.put(object.get(), bauble));
        PENDING.clear();
        return BAUBLES.get(item);
    }
}
