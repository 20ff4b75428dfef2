/*
 * Launches the live wallpaper activity and checks its startup chain through the window stack that
 * AppTest's windows() exposes. A debuggable build shows the security-check toast, finishes the
 * activity and leaves no root window. A splash whose own hide message is removed is still taken
 * down by a timeout, somewhere between 3990 and 4990 ms after launch began. A splash left alone
 * posts a single SPLASH_VIEW_CLOSED event within 6000 ms and leaves one window.
 */
package com.galreria.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

import com.galreria.AppTest;
import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.EventObserver;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.EventIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.livewallpaper.splash.SplashView;
import com.galreria.livewallpaper.tornado.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartupTest extends AppTest {
    /**
     * Counts SPLASH_VIEW_CLOSED events while splashClosed is registered; a second close would make
     * it 2 and fail the cancel test.
     */
    private int closed;
    private final EventObserver splashClosed = new EventObserver() {
        @Override
        public void onEvent(Event event) {
            closed++;
        }
    };

    /**
     * True only while the stack holds exactly two children and the second is a SplashView; once
     * the count drops to one, the splash is gone.
     */
    private boolean splashShown() {
        return windows().getChildCount() == 2 && windows().getChildAt(1) instanceof SplashView;
    }

    @Test
    public void aDebuggableAppStopsTheChainAndExits() throws Exception {
        // The flag is set on the application before launch, so the check sees it from the first
        // step of the chain.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LiveWallpaperActivity activity = launch();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.security_check_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(windows().getRootWindow());
        assertEquals(1, windows().getChildCount());
    }

    @Test
    public void theTimeoutClosesTheSplashAfterFourSecondsWhenItNeverClosed() throws Exception {
        long start = SystemClock.uptimeMillis();
        launch();
        // the splash's own 1.5 s close is taken away
        MessageDispatcher.getInstance().removeMessages(MessageIds.MSG_HIDE_SPLASH);
        // Idles to 3990 ms after the time read before launch, so time spent inside launch counts
        // too: the splash must still be up 10 ms short of four seconds, and gone one second later.
        idle(start + 3990 - SystemClock.uptimeMillis());
        assertTrue(splashShown());
        idle(1000);
        assertEquals(1, windows().getChildCount());
    }

    @Test
    public void aClosedSplashCancelsTheTimeout() throws Exception {
        launch();
        // Registered only after launch returns, so only closes during the 6000 ms idle are
        // counted.
        EventCenter.getInstance().register(splashClosed, EventIds.SPLASH_VIEW_CLOSED);
        idle(6000);
        EventCenter.getInstance().unregister(splashClosed, EventIds.SPLASH_VIEW_CLOSED);
        assertEquals(1, closed);
        assertEquals(1, windows().getChildCount());
    }
}
