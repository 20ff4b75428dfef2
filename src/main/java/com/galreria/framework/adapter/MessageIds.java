/*
 * Integer ids for MessageDispatcher: the first group holds distinct values from 1001 to 1014, and
 * the second group reuses those values under other names.
 */
package com.galreria.framework.adapter;

/**
 * Message ids. A name that is sent under one name and handled under another is set equal to the
 * handled one.
 */
public class MessageIds {
    public static final int MSG_SHOW_SPLASH = 1001;
    public static final int MSG_HIDE_SPLASH = 1002;
    public static final int SHOW_SETTINGS_PAGE = 1003;
    public static final int EXIT_APP = 1004;
    public static final int OPEN_MARKET = 1005;
    public static final int SHARE = 1006;
    public static final int SHOW_INTERSTITIAL = 1007;
    public static final int SHOW_EXIT_DIALOG = 1008;
    public static final int MORE_APPS = 1009;
    public static final int REFRESH_WINDOW = 1010;
    public static final int RECOMMEND_APPS = 1011;
    public static final int SHOW_PREVIEW_PANEL = 1012;
    public static final int APPLY_LIVE_WALLPAPER = 1013;
    public static final int SHARE_INTENT = 1014;

    /**
     * Equal ints are one message to the dispatcher, so a controller registered for MSG_SHOW_SPLASH
     * also receives what is sent as STARTUP_MESSAGE, and the other way round.
     */
    public static final int STARTUP_MESSAGE = MSG_SHOW_SPLASH;
    public static final int INIT_DATA = SHOW_SETTINGS_PAGE;
    public static final int SECURITY_CHECK_FAILED = EXIT_APP;
    public static final int STARTUP_TIMEOUT = MSG_HIDE_SPLASH;
    /**
     * 1006, so a title-bar action is sent to the controllers registered for SHARE.
     */
    public static final int TITLE_BAR_ACTION = SHARE;
    public static final int OPEN_WALLPAPER_SETTING = APPLY_LIVE_WALLPAPER;
}
