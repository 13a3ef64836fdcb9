// Stand-in for JEI 15 (1.20.1): IJeiUserInput, a click; a simulated one only asks whether it would be handled.
package mezz.jei.api.gui.inputs;

public interface IJeiUserInput {
    boolean isSimulate();
}
