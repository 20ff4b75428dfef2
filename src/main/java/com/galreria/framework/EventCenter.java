/*
 * Observers are kept in one list per id, without duplicates and in registration order, and
 * dispatch calls them in that order. Changes to the lists are synchronized with the snapshot taken
 * in dispatch, while the observers themselves run outside the lock.
 */
package com.galreria.framework;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Delivers events at once, on the caller's thread, to the observers registered for their id.
 */
public class EventCenter {
    private static final EventCenter instance = new EventCenter();
    private final SparseArray<ArrayList<EventObserver>> observers = new SparseArray<>();

    public static EventCenter getInstance() {
        return instance;
    }

    public synchronized void register(EventObserver observer, int id) {
        ArrayList<EventObserver> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        // Registering the same observer twice for an id is ignored, so it is still called once per
        // event.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void unregister(EventObserver observer, int id) {
        ArrayList<EventObserver> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    /**
     * Package-visible for ActivityEx.onDestroy; lists left empty stay in the map.
     */
    synchronized void unregisterAll(EventObserver observer) {
        for (int i = 0; i < observers.size(); i++) {
            observers.valueAt(i).remove(observer);
        }
    }

    public void dispatch(Event event) {
        ArrayList<EventObserver> copy;
        synchronized (this) {
            ArrayList<EventObserver> list = observers.get(event.id);
            // A copy, so that observers may unregister while they are called.
            copy = list == null ? new ArrayList<EventObserver>() : new ArrayList<>(list);
        }
        // An observer registered during this loop is not called for this event, and one that
        // unregistered during it is still called.
        for (EventObserver observer : copy) {
            observer.onEvent(event);
        }
    }
}
