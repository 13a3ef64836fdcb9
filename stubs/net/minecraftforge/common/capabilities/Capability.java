// Stand-in for Forge 1.20.1 (47.x): Capability, a kind of thing that a block entity can offer.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
