/**
 * Stand-in for the game SDK's event bus: publish calls each handler of the name at once, on the
 * calling thread.
 */
package com.alritra.gamesdk.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final Map<String, List<EventHandler<?>>> HANDLERS = new HashMap<>();

    public static <T> void subscribe(String name, EventHandler<T> handler) {
        HANDLERS.computeIfAbsent(name, k -> new ArrayList<>()).add(handler);
    }

    @SuppressWarnings("unchecked")
    public static <T> void publish(String name, T data) {
        for (EventHandler<?> handler : new ArrayList<>(HANDLERS.getOrDefault(name, new ArrayList<>()))) {
            ((EventHandler<T>) handler).call(data);
        }
    }

    /**
     * Drops every handler, as a host that starts again does.
     */
    public static void clear() {
        HANDLERS.clear();
    }
}
