package com.galreria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galreria.framework.ActivityHost;
import com.galreria.framework.WindowManager;
import com.galreria.livewallpaper.LiveWallpaperActivity;
import com.galreria.utils.ThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import recommendserver.RecommendServer;

/**
 * Runs the app as its host does: the launch, the main looper's time and the worker queue.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected ActivityController<LiveWallpaperActivity> controller;

    /**
     * Robolectric's native graphics set up their JNI class references on first use; here that is
     * the test's own thread, before any other thread draws or decodes.
     */
    @Before
    public void startNativeGraphics() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    protected LiveWallpaperActivity launch() throws Exception {
        RecommendServer.start(new File("stubs/recommend"));
        controller = Robolectric.buildActivity(LiveWallpaperActivity.class).setup();
        return controller.get();
    }

    protected static WindowManager windows() {
        return ActivityHost.getInstance().getWindowManager();
    }

    /** The views of that type in the tree under view, the view itself first. */
    protected static <T extends View> ArrayList<T> collect(View view, Class<T> type) {
        ArrayList<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(collect(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        ArrayList<T> found = collect(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The dialog shown last, while it still shows. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs what the main looper has, lets the worker queue finish, then the main looper run for ms. */
    protected static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        drainWorker();
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static void drainWorker() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        }, null);
        done.await(10, TimeUnit.SECONDS);
    }

    @After
    public void finishActivity() throws InterruptedException {
        // the worker's tasks end before the next test's environment is made
        idle(0);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        drainWorker();
    }
}
