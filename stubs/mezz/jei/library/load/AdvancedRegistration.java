// Stand-in for JEI 15 (1.20.1): the advanced registration that JEI hands each plugin; it keeps the recipe button
// factories, and its GUI helper makes item drawables.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.advanced.IRecipeButtonControllerFactory;
import mezz.jei.api.registration.IAdvancedRegistration;

import net.minecraft.world.item.ItemStack;

public class AdvancedRegistration implements IAdvancedRegistration {
    private final List<IRecipeButtonControllerFactory> buttonFactories = new ArrayList<>();

    @Override
    public IJeiHelpers getJeiHelpers() {
        return () -> DrawableItemStack::new;
    }

    @Override
    public void addRecipeButtonFactory(IRecipeButtonControllerFactory factory) {
        buttonFactories.add(factory);
    }

    public List<IRecipeButtonControllerFactory> getButtonFactories() {
        return buttonFactories;
    }

    public record DrawableItemStack(ItemStack stack) implements IDrawable {
    }
}
