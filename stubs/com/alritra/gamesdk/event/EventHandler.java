/**
 * Stand-in for the game SDK's event handler.
 */
package com.alritra.gamesdk.event;

public interface EventHandler<T> {
    void call(T obj);
}
