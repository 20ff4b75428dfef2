/*
 * Exercises the interstitial and banner ad flow against a plain Robolectric activity rather than
 * the wallpaper activity. Each test drives a freshly initialised AdManager through its load and
 * show calls. It reads the outcome from the interstitial's loaded flag and from whichever dialog
 * is still showing. Loading finishes only through the worker queue and main looper, so every step
 * that should complete a load is followed by idle. Timed steps are checked one millisecond before
 * and at the expected delay. The dialog helpers reach buttons and texts by child position, so they
 * depend on the prompt dialog's layout order.
 */
package com.galreria.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.AppTest;
import com.galreria.widget.dialog.PromptDialog;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AdManagerTest extends AppTest {
    private AdManager ads;
    private Activity activity;

    /**
     * Runs after the base class's setup. Each test gets its own AdManager bound to a bare
     * Activity, and launch() is never called here, so the base class's teardown only idles and
     * drains the worker.
     */
    @Before
    public void init() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.init(activity);
        ads = AdManager.getInstance();
    }

    /**
     * Takes the column under the dialog's content view and treats its third child as the button
     * row. In these tests index 0 cancels: the prompt closes and the ad stays loaded. Index 1 goes
     * on to the ad.
     */
    private static void click(Dialog dialog, int index) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        LinearLayout column = (LinearLayout) content.getChildAt(0);
        ((Button) ((LinearLayout) column.getChildAt(2)).getChildAt(index)).performClick();
    }

    /**
     * Index 0 of the column is the title and index 1 the message, as the exit dialog test reads
     * them.
     */
    private static String text(Dialog dialog, int index) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((TextView) ((LinearLayout) content.getChildAt(0)).getChildAt(index)).getText().toString();
    }

    @Test
    public void aPreloadedInterstitialIsShownDirectly() throws Exception {
        // The load runs on the worker queue, so it completes only inside idle(0). Showing with the
        // first flag true then skips the prompt and uses up the loaded ad.
        ads.preload();
        idle(0);
        assertTrue(ads.interstitialAd.isLoaded());
        ads.showInterstitial(true, false);
        assertFalse(dialog() instanceof PromptDialog);
        assertFalse(ads.interstitialAd.isLoaded());
    }

    @Test
    public void aLoadedInterstitialIsOfferedByThePromptDialog() throws Exception {
        ads.ensureLoaded();
        idle(0);
        // With an ad already loaded and both flags false, the prompt comes up first instead of the
        // ad.
        ads.showInterstitial(false, false);
        Dialog prompt = dialog();
        assertTrue(prompt instanceof PromptDialog);
        // the back key is consumed: the dialog stays
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
        click(prompt, 1);
        assertFalse(prompt.isShowing());
        assertNotSame(prompt, dialog());
        assertFalse(ads.interstitialAd.isLoaded());

        // With these flags the prompt appears only once the load completes in idle. Cancelling it
        // leaves the ad loaded and logs "adsCancel" as this test's first StatsHelper entry.
        ads.loadInterstitial(false, true);
        idle(0);
        prompt = dialog();
        assertTrue(prompt instanceof PromptDialog);
        click(prompt, 0);
        assertFalse(prompt.isShowing());
        assertTrue(ads.interstitialAd.isLoaded());
        assertEquals("adsCancel", ShadowLog.getLogsForTag("StatsHelper").get(0).msg);
    }

    @Test
    public void withNothingLoadedTheAdShowsOnlyWhenAskedTo() throws Exception {
        // With nothing loaded and the second flag false, the call starts a load but shows nothing,
        // not even once the load has finished.
        ads.showInterstitial(true, false);
        idle(0);
        assertNull(dialog());
        assertTrue(ads.interstitialAd.isLoaded());

        // Re-initialising starts the second half with no ad loaded again. With the second flag
        // true, the ad is shown directly as soon as its load completes, without a prompt.
        AdManager.init(activity);
        ads = AdManager.getInstance();
        ads.showInterstitial(true, true);
        idle(0);
        assertFalse(ads.interstitialAd.isLoaded());
        assertTrue(dialog() != null && !(dialog() instanceof PromptDialog));
    }

    @Test
    public void scheduleShowLoadsThenRetriesAfterItsDelay() throws Exception {
        // Time is counted from the call. idle(0) then idle(399) reaches 399 ms with the ad still
        // loaded, and one more millisecond reaches 400 ms, where it is shown. For the (false,
        // false) call below, the prompt appears at 500 ms: 499 then 1.
        ads.scheduleShow(true, true);
        idle(0);
        assertTrue(ads.interstitialAd.isLoaded());
        idle(399);
        assertTrue(ads.interstitialAd.isLoaded());
        idle(1);
        assertFalse(ads.interstitialAd.isLoaded());

        ads.scheduleShow(false, false);
        idle(499);
        assertFalse(dialog() instanceof PromptDialog);
        idle(1);
        assertTrue(dialog() instanceof PromptDialog);
    }

    @Test
    public void bannersShowOnceLoadedAndFollowTheActivity() throws Exception {
        LinearLayout parent = new LinearLayout(activity);
        // The container is inserted as the parent's first child with the AdView inside it. The
        // AdView stays GONE until its load completes during idle.
        BannerContainer container = ads.addBannerAd(parent, new LinearLayout.LayoutParams(-1, -2));
        assertSame(container, parent.getChildAt(0));
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // After release, getInstance throws IllegalAccessError. The AssertionError sits inside the
        // try so that a normal return fails the test, and the catch does not swallow it.
        AdManager.release();
        try {
            AdManager.getInstance();
            throw new AssertionError("released");
        } catch (IllegalAccessError expected) {
        }
    }

    @Test
    public void theExitDialogShowsItsTitleMessageAndCancel() {
        // The exit dialog is shown at once, with no idle before it is read.
        ads.showExitDialog();
        Dialog dialog = dialog();
        assertEquals(activity.getString(com.galreria.framework.R.string.settings_ad), text(dialog, 0));
        assertEquals(activity.getString(com.galreria.framework.R.string.settings_ad_context), text(dialog, 1));
        click(dialog, 0);
        assertFalse(dialog.isShowing());
    }
}
