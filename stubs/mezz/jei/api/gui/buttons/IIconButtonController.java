// Stand-in for JEI 15 (1.20.1): IIconButtonController, what a recipe button does.
package mezz.jei.api.gui.buttons;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.inputs.IJeiUserInput;

public interface IIconButtonController {
    void initState(IButtonState state);

    void updateState(IButtonState state);

    boolean onPress(IJeiUserInput input);

    void getTooltips(ITooltipBuilder tooltip);
}
