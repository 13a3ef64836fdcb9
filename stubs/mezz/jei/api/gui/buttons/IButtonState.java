// Stand-in for JEI 15 (1.20.1): IButtonState, how a recipe button shows.
package mezz.jei.api.gui.buttons;

import mezz.jei.api.gui.drawable.IDrawable;

public interface IButtonState {
    void setIcon(IDrawable icon);

    void setActive(boolean active);

    void setVisible(boolean visible);
}
