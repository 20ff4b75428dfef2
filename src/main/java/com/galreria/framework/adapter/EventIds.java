/*
 * Event ids shared by dispatchers and observers; STARTUP_FINISHED is the same int as
 * SPLASH_VIEW_CLOSED, so an observer of either receives both.
 */
package com.galreria.framework.adapter;

public class EventIds {
    public static final int FOCUS_CHANGED = 2001;
    public static final int STATE_CHANGED = 2002;
    public static final int NETWORK_STATE_CHANGED = 2003;
    public static final int SPLASH_VIEW_CLOSED = 2004;
    public static final int CONTENT_UPDATE = 2005;
    /** Startup is finished when the splash closes. */
    public static final int STARTUP_FINISHED = SPLASH_VIEW_CLOSED;
}
