// Stand-in for Forge's EventBus: Event, the base of all events.
package net.minecraftforge.eventbus.api;

public class Event {
}
