/*
 * Receives events from EventCenter for each id it registered, on the thread that dispatched them.
 */
package com.galreria.framework;

public interface EventObserver {
    void onEvent(Event event);
}
