/*
 * Tests the recommendation pipeline from the local stub server to the screen. RecommendManager
 * fetches the app list, ImageDownloader writes icons and banners to files, and RecommendView and
 * HotAppsView show them in the launched activity. Fetching runs on the worker queue, so results
 * are checked only after idle drains that queue and advances the main looper. Statistics are read
 * back from the "StatsHelper" log tag. Clicks reach the shared listener, which records each
 * clicked AppRecommend in the clicked list in order.
 */
package com.galreria.apprecommend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galreria.AppTest;
import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.EventObserver;
import com.galreria.framework.adapter.EventIds;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import recommendserver.RecommendServer;

public class RecommendTest extends AppTest {
    /**
     * Filled by the listener in click order; the tests read only its first entry.
     */
    private final ArrayList<AppRecommend> clicked = new ArrayList<>();
    private final OnRecommendClickListener listener = new OnRecommendClickListener() {
        @Override
        public void onRecommendClick(AppRecommend app) {
            clicked.add(app);
        }
    };
    /**
     * Counts CONTENT_UPDATE events seen by the observer that the first test registers.
     */
    private int updates;

    /**
     * Scans the whole StatsHelper log for an exact message match, so the order and any repeats of
     * other entries do not matter.
     */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatsHelper")) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theListArrivesWithItsImagesThenTheContentUpdates() throws Exception {
        RecommendServer.start(new File("stubs/recommend"));
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apprecommend");
        // The cache directory is created up front so that a seeded icon can be placed in it before
        // the manager starts.
        cache.mkdirs();
        // an image already in the cache is not fetched again
        Files.write(new File(cache, "com.example.thunder.icon").toPath(), new byte[] {1});
        // The observer is registered before init so that the update from the first load is
        // counted.
        EventCenter.getInstance().register(new EventObserver() {
            @Override
            public void onEvent(Event event) {
                updates++;
            }
        }, EventIds.CONTENT_UPDATE);
        RecommendManager.init(RuntimeEnvironment.getApplication());
        // Right after init the list is still empty: the fetch has not run on the worker yet.
        // idle(0) then delivers it along with exactly one CONTENT_UPDATE.
        assertTrue(RecommendManager.getInstance().getApps(RecommendType.AppsHot).isEmpty());
        idle(0);
        assertEquals(1, updates);
        ArrayList<AppRecommend> banners = RecommendManager.getInstance().getApps(RecommendType.AppsBanner);
        assertEquals("com.example.stormclock", banners.get(0).appId);
        assertEquals(2, banners.size());
        // A length above one byte shows that the banner was really downloaded, as opposed to a
        // placeholder such as the one-byte seed.
        assertTrue(new File(banners.get(1).bannerPath).length() > 1);
        assertEquals(2, RecommendManager.getInstance().getApps(RecommendType.AppsHot).size());
        // The seeded icon keeps its single byte, while the other hot app's icon is fetched in
        // full.
        assertEquals(1, new File(cache, "com.example.thunder.icon").length());
        assertTrue(new File(cache, "com.example.breeze.icon").length() > 1);
    }

    @Test
    public void theDownloaderCountsDecodeAndDownloadErrorsAndReadsGzip() throws Exception {
        RecommendServer.start(new File("stubs/recommend"));
        // A second server on a free loopback port serves icon1.png gzip-compressed on every path
        // under "/". Paths under "/cut" go to the more specific context registered below.
        HttpServer gzip = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gzip.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (OutputStream out = new GZIPOutputStream(body)) {
                out.write(Files.readAllBytes(new File("stubs/recommend/icon1.png").toPath()));
            }
            // The Content-Encoding header is what tells the client to unpack the body. The byte
            // comparison below checks that the stored file holds the unpacked image.
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        // a download of a larger image that breaks off before its last byte
        int[] noise = new int[64 * 64];
        // The fixed seed gives the same noise, and so the same PNG bytes, on every run.
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = random.nextInt();
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(noise, 64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] image = png.toByteArray();
        gzip.createContext("/cut", exchange -> {
            // A length of 0 makes the JDK server send the body chunked, with no declared size. The
            // exception after the flush ends the exchange before the body completes, so the client
            // sees a cut stream.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(image, 0, image.length - 1);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        gzip.start();
        String dir = Files.createTempDirectory("images").toString();
        AppRecommend item = new AppRecommend();
        // The icon comes from the gzip server. The banner URL points at the JSON list, which is
        // not an image, so decoding it fails and "recommendDecodeError" is logged.
        item.iconUrl = "http://127.0.0.1:" + gzip.getAddress().getPort() + "/icon";
        item.iconPath = dir + "/icon";
        item.bannerUrl = "http://127.0.0.1:" + RecommendServer.PORT + "/recommend.json";
        item.bannerPath = dir + "/banner";
        ImageDownloader downloader = new ImageDownloader(RuntimeEnvironment.getApplication());
        // Called directly on the test thread. The flags and files can be checked straight after,
        // with no idle.
        downloader.downloadImages(item);
        assertTrue(item.iconLoaded);
        // the file holds the unpacked image, and no byte past it
        assertArrayEquals(Files.readAllBytes(new File("stubs/recommend/icon1.png").toPath()), Files.readAllBytes(new File(item.iconPath).toPath()));
        assertFalse(item.bannerLoaded);
        assertTrue(logged("recommendDecodeError"));

        // A new icon path keeps the first run's file from masking the result. Both downloads now
        // fail: the cut icon leaves no file behind, and the missing banner logs
        // "recommendDownloadError".
        item.iconPath = dir + "/other";
        item.iconUrl = item.iconUrl.replace("/icon", "/cut");
        item.bannerUrl = "http://127.0.0.1:" + RecommendServer.PORT + "/missing.png";
        downloader.downloadImages(item);
        // stop(0) closes the server at once, after both requests have been made.
        gzip.stop(0);
        assertFalse(item.iconLoaded || item.bannerLoaded);
        assertFalse(new File(item.iconPath).exists());
        assertTrue(logged("recommendDownloadError"));
    }

    @Test
    public void theBannerPagerShowsRotatesAndOpensItsItems() throws Exception {
        Activity activity = launch();
        // The 100 ms lets the list and its images arrive through the worker before the pager is
        // inspected.
        idle(100);
        RecommendView banner = find(activity.getWindow().getDecorView(), RecommendView.class);
        // Two pages, one for each banner entry in the stub list, in list order.
        assertEquals(2, banner.pager.getChildCount());
        ViewGroup first = (ViewGroup) banner.pager.getChildAt(0);
        ViewGroup second = (ViewGroup) banner.pager.getChildAt(1);
        assertNotNull(((ImageView) first.getChildAt(0)).getDrawable());
        // textStyle 1: the bottom bar with the description; else the title
        assertEquals(View.VISIBLE, first.getChildAt(2).getVisibility());
        assertEquals("A clock that tells the weather", ((TextView) first.getChildAt(2)).getText());
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());
        assertEquals("Raindrops", ((TextView) second.getChildAt(1)).getText());

        // The pager moves on every 4000 ms and wraps from the last page back to the first.
        idle(4000);
        assertEquals(1, banner.pager.getCurrentTabIndex());
        idle(4000);
        assertEquals(0, banner.pager.getCurrentTabIndex());
        // STATE_CHANGED with false holds the rotation, so 8000 ms pass without a page change. The
        // event with true below lets it run again.
        EventCenter.getInstance().dispatch(new Event(EventIds.STATE_CHANGED, false));
        idle(8000);
        assertEquals(0, banner.pager.getCurrentTabIndex());
        EventCenter.getInstance().dispatch(new Event(EventIds.STATE_CHANGED, true));

        // All events share one down and event time. The two moves drag 100 px to the left, and
        // while the finger is down 5000 ms pass without rotation.
        long now = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 50, 0));
        assertTrue(banner.isTouching());
        idle(5000);
        assertEquals(0, banner.pager.getCurrentTabIndex());
        // After the up event and 500 ms the touch is over. Rotation then resumes and turns to page
        // 1 after the next 4000 ms.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 50, 0));
        idle(500);
        assertFalse(banner.isTouching());
        idle(4000);
        assertEquals(1, banner.pager.getCurrentTabIndex());

        // a click is reported and goes to the listener (the page opens its link); with none,
        // openType 1 opens the app
        first.performClick();
        // The click is logged with the app id. The stormclock item opens its market page whether
        // or not a listener is set.
        assertTrue(logged("recommendClick com.example.stormclock"));
        assertEquals("market://details?id=com.example.stormclock", shadowOf(activity).getNextStartedActivity().getDataString());
        banner.setListener(null);
        first.performClick();
        assertEquals("market://details?id=com.example.stormclock", shadowOf(activity).getNextStartedActivity().getDataString());
        // The second item starts no activity without a listener, so what a click opens depends on
        // the item as well as on the listener.
        second.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // With a listener set, the click hands over the same AppRecommend instance that the
        // manager holds.
        banner.setListener(listener);
        second.performClick();
        assertSame(RecommendManager.getInstance().getApps(RecommendType.AppsBanner).get(1), clicked.get(0));
    }

    @Test
    public void hotAppsShowAsIconCellsInRows() throws Exception {
        Activity activity = launch();
        idle(100);
        HotAppsView hotApps = find(activity.getWindow().getDecorView(), HotAppsView.class);
        // One cell per hot app in the stub list; each cell holds its icon first and its name
        // second.
        assertEquals(2, hotApps.getChildCount());
        ViewGroup cell = (ViewGroup) hotApps.getChildAt(1);
        assertNotNull(((ImageView) cell.getChildAt(0)).getDrawable());
        assertEquals("Breeze", ((TextView) cell.getChildAt(1)).getText());

        ArrayList<AppRecommend> five = new ArrayList<>();
        // i % 2 gives 0, 1, 0, 1, 0. setItems then rebuilds the view with five cells, and cell 4
        // holds the first hot app.
        for (int i = 0; i < 5; i++) {
            five.add(RecommendManager.getInstance().getApps(RecommendType.AppsHot).get(i % 2));
        }
        hotApps.setItems(five);
        hotApps.setListener(listener);
        hotApps.getChildAt(4).performClick();
        assertSame(five.get(4), clicked.get(0));
    }
}
