// Stand-in for JEI 15 (1.20.1): IDrawable, something JEI draws.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
