// Stand-in for Forge's EventBus: BusBuilder, and the bus it builds. A listener gets each posted event of its
// parameter's type: the @SubscribeEvent static methods of a registered class, and the listeners added with addListener.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class BusBuilder {
    private BusBuilder() {
    }

    public static IEventBus build() {
        return new Bus();
    }

    private static final class Bus implements IEventBus {
        private final List<Method> handlers = new ArrayList<>();
        private final List<Consumer<Event>> listeners = new ArrayList<>();

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Consumer<T> listener) {
            listeners.add((Consumer<Event>) listener);
        }

        @Override
        public void register(Object target) {
            for (Method method : ((Class<?>) target).getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    handlers.add(method);
                }
            }
        }

        @Override
        public boolean post(Event event) {
            for (Method handler : new ArrayList<>(handlers)) {
                if (handler.getParameterTypes()[0].isInstance(event)) {
                    try {
                        handler.invoke(null, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
                    }
                }
            }
            for (Consumer<Event> listener : new ArrayList<>(listeners)) {
                try {
                    listener.accept(event);
                } catch (ClassCastException e) {
                    // A listener of another event type: its lambda's cast fails before its body runs.
                    if (!e.getStackTrace()[0].getClassName().equals(Bus.class.getName())) {
                        throw e;
                    }
                }
            }
            return false;
        }
    }
}
