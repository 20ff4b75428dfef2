/*
 * An immutable event id with optional data; obtain makes one whose data is null.
 */
package com.galreria.framework;

public class Event {
    public final int id;
    public final Object data;

    public Event(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    public static Event obtain(int id) {
        return new Event(id, null);
    }
}
