/*
 * Drives the launched wallpaper activity through its user flows. These cover the splash and row
 * animation at start and the ad prompt that follows. They also cover the live wallpaper and
 * preview pages, the back key, sharing and the controller's messages. Screens are found in the
 * WindowManager's view tree, where child 0 holds the page stack and later children, such as the
 * splash, lie over it. Timed steps compute their idle spans from SystemClock.uptimeMillis, so each
 * check lands just before or just after a scheduled event. started(3000) moves past the splash and
 * the prompt's appearance.
 */
package com.galreria.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galreria.AppTest;
import com.galreria.framework.BaseWindow;
import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.EventObserver;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.EventIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.livewallpaper.splash.SplashView;
import com.galreria.livewallpaper.tornado.R;
import com.galreria.widget.dialog.PromptDialog;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class AppFlowTest extends AppTest {
    /**
     * Set by started(int) and used by the intent and back-key helpers.
     */
    private LiveWallpaperActivity activity;
    /**
     * Uptime at which SPLASH_VIEW_CLOSED arrived, used as the base for the ad prompt's timing.
     */
    private long closedAt;

    /**
     * The rows in window tree order. Row 0 sets the wallpaper, row 1 opens the preview and row 2
     * opens the more-apps link.
     */
    private View row(int index) {
        return collect(windows(), StrikeItemView.class).get(index);
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call returns a new one, and
     * null once none are left.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private LiveWallpaperActivity started(int ms) throws Exception {
        activity = launch();
        idle(ms);
        return activity;
    }

    private void back() {
        // A full down and up pair, the same as a real key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Draws the row into a bitmap of its own size and samples the pixel at (2, 2). The value is 0
     * before the strike animation has drawn there and the strike colour afterwards.
     */
    private static int strikePixel(View row) {
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    @Test
    public void theLaunchShowsTheSplashThenAnimatesTheRowsAndAsksForTheAd() throws Exception {
        // Read before launch, so that 1450 ms below is counted from the launch itself.
        long start = SystemClock.uptimeMillis();
        EventCenter.getInstance().register(new EventObserver() {
            @Override
            public void onEvent(Event event) {
                closedAt = SystemClock.uptimeMillis();
            }
        }, EventIds.SPLASH_VIEW_CLOSED);
        started(0);
        SplashView splash = find(windows(), SplashView.class);
        assertNotNull(find(splash, ImageView.class).getDrawable());
        assertEquals(activity.getString(R.string.app_name), find(splash, TextView.class).getText());
        assertTrue(windows().getRootWindow() instanceof LiveWallpaperSettingsPage);
        assertEquals(View.VISIBLE, find(windows(), AdView.class).getVisibility());
        assertEquals(0, strikePixel(row(0)));
        // At 1450 ms the splash still lies over the stack. By 2050 ms it is gone, leaving only the
        // stack.
        idle(start + 1450 - SystemClock.uptimeMillis());
        assertSame(splash, windows().getChildAt(1));
        idle(600);
        assertEquals(1, windows().getChildCount());
        // Rows 0 and 2 end on different strike colours.
        assertEquals(activity.getColor(R.color.strike_color_blue_light), strikePixel(row(0)));
        assertEquals(activity.getColor(R.color.strike_color_green_dark), strikePixel(row(2)));
        // 1 s after the splash closed
        idle(closedAt + 950 - SystemClock.uptimeMillis());
        // 950 ms after the close there is no dialog yet, and 100 ms later the prompt is up.
        assertNull(dialog());
        idle(100);
        assertTrue(dialog() instanceof PromptDialog);
    }

    @Test
    public void aRelaunchInTheSameProcessAsksForTheAdOnce() throws Exception {
        started(0);
        // The first activity is destroyed at once. The second launch runs 3000 ms, and across
        // every dialog shown in the process exactly one prompt is still showing.
        controller.pause().stop().destroy();
        started(3000);
        int prompts = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof PromptDialog && shown.isShowing()) {
                prompts++;
            }
        }
        assertEquals(1, prompts);
    }

    @Test
    public void aHideWithArg1RemovesTheSplashAtOnce() throws Exception {
        started(0);
        Message hide = Message.obtain();
        hide.what = MessageIds.MSG_HIDE_SPLASH;
        // arg1 1 removes the splash within idle(0). The 2000 ms after it cover the normal 1.5 s
        // hide.
        hide.arg1 = 1;
        MessageDispatcher.getInstance().sendMessage(hide);
        idle(0);
        assertEquals(1, windows().getChildCount());
        // the 1.5 s hide then finds no splash
        idle(2000);
        assertEquals(1, windows().getChildCount());
    }

    @Test
    public void setLiveWallpaperOpensTheSystemScreenThenTheAdFollowsOnReturn() throws Exception {
        started(3000);
        dialog().dismiss();
        // Row 0 opens the system live wallpaper screen aimed at this app's LiveWallpaperService.
        row(0).performClick();
        idle(0);
        Intent intent = started();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, LiveWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // No ad comes while focus is away. Regaining focus shows the interstitial directly after
        // 500 ms, and regaining it again after a dismiss shows nothing more.
        activity.onWindowFocusChanged(false);
        idle(1000);
        assertNull(dialog());
        activity.onWindowFocusChanged(true);
        idle(500);
        Dialog ad = dialog();
        assertTrue(ad != null && !(ad instanceof PromptDialog));
        ad.dismiss();
        activity.onWindowFocusChanged(true);
        idle(1000);
        assertNull(dialog());
    }

    @Test
    public void thePreviewShowsTheGifAndItsBarAppliesTheWallpaper() throws Exception {
        started(3000);
        // Two clicks still push only one preview, as the stack count below shows.
        row(1).performClick();
        row(1).performClick();
        idle(0);
        // the stack holds the settings page and one preview
        assertEquals(2, ((ViewGroup) windows().getChildAt(0)).getChildCount());
        WallpaperPreviewPanel preview = (WallpaperPreviewPanel) windows().getTopWindow();
        GifDrawable gif = (GifDrawable) preview.imageView.getDrawable();
        assertTrue(gif.isRunning());
        // The GIF runs only while the preview is the top window: covering it pauses the GIF and
        // popping the cover resumes it.
        BaseWindow over = new BaseWindow(activity, WallpaperController.getInstance(), false);
        windows().pushWindow(over);
        assertFalse(gif.isRunning());
        windows().popWindow(over, false);
        assertTrue(gif.isRunning());

        // The preview's bar is its first TextView. Clicking it stops the GIF, returns to the
        // settings page and opens the system wallpaper screen.
        find(preview, TextView.class).performClick();
        idle(0);
        assertFalse(gif.isRunning());
        assertTrue(windows().getTopWindow() instanceof LiveWallpaperSettingsPage);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started().getAction());
    }

    @Test
    public void backClosesThePreviewThenTheApp() throws Exception {
        started(3000);
        row(1).performClick();
        idle(0);
        back();
        // The 500 ms let the preview's close finish before the second back press, which finishes
        // the activity.
        idle(500);
        assertTrue(windows().getTopWindow() instanceof LiveWallpaperSettingsPage);
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsOpensItsLink() throws Exception {
        started(0);
        row(2).performClick();
        idle(0);
        assertEquals(activity.getString(R.string.more_apps_url), started().getDataString());
    }

    @Test
    public void theTitleBarSharesAScreenshotWithTheText() throws Exception {
        started(3000);
        // The share button is the first Button in the root window.
        find(windows().getRootWindow(), Button.class).performClick();
        idle(0);
        idle(0);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.app_name)));
        assertTrue(text.endsWith("market://details?id=" + activity.getPackageName()));
        assertNull(started());

        // With an empty path the send becomes text/plain and carries no stream.
        WallpaperController.getInstance().shareWithImage("");
        idle(0);
        share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * sendMessage does not deliver at once, so idle(0) lets the handler run before the caller
     * checks.
     */
    private void send(int what, int arg1, int arg2) throws Exception {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        MessageDispatcher.getInstance().sendMessage(msg);
        idle(0);
    }

    @Test
    public void theControllerHandlesItsMessages() throws Exception {
        started(3000);
        dialog().dismiss();
        send(MessageIds.OPEN_MARKET, 0, 0);
        assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());
        send(MessageIds.RECOMMEND_APPS, 0, 0);
        assertEquals(activity.getString(R.string.recommend_apps_url), started().getDataString());
        // arg2 1 brings up the prompt, while arg1 1 below shows the ad directly.
        send(MessageIds.SHOW_INTERSTITIAL, 0, 1);
        assertTrue(dialog() instanceof PromptDialog);
        dialog().dismiss();
        send(MessageIds.SHOW_INTERSTITIAL, 1, 0);
        assertTrue(dialog() != null && !(dialog() instanceof PromptDialog));
        send(MessageIds.SHOW_EXIT_DIALOG, 0, 0);
        assertTrue(dialog() instanceof PromptDialog);
        // The synchronous send finishes the activity without any idle.
        MessageDispatcher.getInstance().sendMessageSync(MessageIds.EXIT_APP);
        assertTrue(activity.isFinishing());
    }
}
