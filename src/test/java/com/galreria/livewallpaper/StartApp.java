/*
 * Runs the app as a start would rather than checking it. It launches the wallpaper activity
 * against the stub recommendation server and lets it run about five seconds. It then prints the
 * window stack and visible texts and saves PNGs of the screen and of one wallpaper frame into
 * target/, which must already exist for the writes to succeed. The wallpaper part builds the
 * engine from the service directly. It hands the engine a SurfaceHolder that draws into a plain
 * bitmap, then calls its create, surface and visibility callbacks in turn before letting it run.
 */
package com.galreria.livewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galreria.framework.ActivityHost;
import com.galreria.framework.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import recommendserver.RecommendServer;

/**
 * The host's part of a start: runs the app under Robolectric, prints what it shows and writes PNGs
 * of the screen and of a wallpaper frame into target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Makes no assertions: the run passes unless a step throws.
     */
    @Test
    public void start() throws Exception {
        // native graphics set up their JNI class references here, before the app's worker decodes
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        RecommendServer.start(new File("stubs/recommend"));
        ActivityController<LiveWallpaperActivity> controller = Robolectric.buildActivity(LiveWallpaperActivity.class).setup();
        LiveWallpaperActivity activity = controller.get();
        // Each of the 50 rounds sleeps 100 ms of real time, so the worker thread can work, then
        // advances the main looper 100 ms. In total that is 5 s of each, alternated so that
        // results the worker posts are run.
        for (int i = 0; i < 50; i++) {
            // the worker thread fetches the recommendations; the main looper runs the splash
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        WindowManager windowManager = ActivityHost.getInstance().getWindowManager();
        System.out.println("Window stack: root " + windowManager.getRootWindow().getClass().getSimpleName()
                + ", top " + windowManager.getTopWindow().getClass().getSimpleName());
        // Child 0 is the page stack, so any further children are overlays.
        System.out.println("Overlays over the stack: " + (windowManager.getChildCount() - 1));
        System.out.println("Texts on the screen:");
        printTexts(activity.getWindow().getDecorView());
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size from the activity setup.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // no frame was drawn while the splash faded: its removed view is still kept for the fade
        windowManager.clearDisappearingChildren();
        screen.draw(new Canvas(shot));
        write(shot, "target/screen.png");

        // setupService creates the service, and its engine is driven by hand below.
        LiveWallpaperEngine engine = (LiveWallpaperEngine) Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = new BitmapSurfaceHolder(frame);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // Format 0 and a size matching the 480 by 800 bitmap.
        engine.onSurfaceChanged(holder, 0, 480, 800);
        engine.onVisibilityChanged(true);
        // 20 rounds of 50 ms real time and 100 ms of looper time: 1 s real and 2 s on the main
        // looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // The frame holds whatever the engine last drew, since every lockCanvas draws straight
        // into it.
        write(frame, "target/wallpaper.png");
        System.out.println("Wrote target/screen.png and target/wallpaper.png");
        // The engine is destroyed before the activity.
        engine.onDestroy();
        controller.pause().stop().destroy();
    }

    /**
     * Depth first. A view that is not VISIBLE hides its whole subtree, and empty texts are
     * skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void write(Bitmap bitmap, String path) throws Exception {
        // Overwrites any earlier file at the path.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The system's part of a wallpaper: a surface over a bitmap. */
    static class BitmapSurfaceHolder implements SurfaceHolder {
        /**
         * Each lockCanvas wraps this same bitmap in a new Canvas, so drawing lands in it directly
         * with no second buffer.
         */
        final Bitmap bitmap;
        /**
         * Counts calls to unlockCanvasAndPost.
         */
        int frames;

        BitmapSurfaceHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        /**
         * The dirty rect is ignored, so the whole bitmap is drawn on.
         */
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { frames++; }
        /**
         * Callbacks are not kept, so the engine learns of the surface only through the calls that
         * start makes itself.
         */
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Surface getSurface() { return null; }
        /**
         * Matches the bitmap, 480 by 800 in start.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    }
}
