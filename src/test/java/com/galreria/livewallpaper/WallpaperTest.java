/*
 * Drives the wallpaper through the service's engine, GifRenderer and WallpaperGifLoader, each over
 * a surface holder backed by an ARGB bitmap whose pixels the tests read back. The engine test
 * follows one GIF from its first copy into the cache directory to a second engine that uses the
 * cached file. The renderer test checks that nothing is drawn before surfaceCreated or after
 * release. The loader test checks that a cached file that cannot decode reaches the listener as
 * null.
 */
package com.galreria.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galreria.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public class WallpaperTest extends AppTest {
    /**
     * Colours read from the drawn pixels: orange at the top and navy at the bottom at first, then
     * orange at the bottom too after 500 ms, once the animation has moved on.
     */
    private static final int ORANGE = Color.rgb(240, 160, 40);
    private static final int NAVY = Color.rgb(20, 30, 60);
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The file the loader copies the GIF into; the first test asserts it is absent when it starts,
     * so that test needs a fresh cache directory.
     */
    private final File cached = new File(app.getCacheDir(), "livewallpaper/livewallpaper");
    private final ArrayList<GifDrawable> loaded = new ArrayList<>();
    /**
     * Collects every GifDrawable handed over, nulls included, so the loader test can check both
     * order and count.
     */
    private final GifLoadListener listener = new GifLoadListener() {
        @Override
        public void onGifLoaded(GifDrawable gifDrawable) {
            loaded.add(gifDrawable);
        }
    };

    /**
     * Calls the engine's callbacks in this order: create, surface created, surface changed to the
     * given size, then visible. The holder it returns is kept by the caller to read pixels and the
     * frame count.
     */
    private StartApp.BitmapSurfaceHolder start(LiveWallpaperEngine engine, int width, int height) {
        StartApp.BitmapSurfaceHolder holder = new StartApp.BitmapSurfaceHolder(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, width, height);
        engine.onVisibilityChanged(true);
        return holder;
    }

    private static LiveWallpaperEngine engine() {
        return (LiveWallpaperEngine) Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
    }

    @Test
    public void theEngineDrawsTheGifCentreCroppedWhileVisible() throws Exception {
        assertFalse(cached.exists());
        LiveWallpaperEngine engine = engine();
        // a wide surface: the 60x100 GIF is scaled by 8 and its overflow cut at top and bottom
        StartApp.BitmapSurfaceHolder holder = start(engine, 480, 400);
        idle(0);
        assertTrue(cached.exists());
        // Centre-crop numbers: 480/60 = 8 beats 400/100 = 4, so the GIF is drawn 480x800 and
        // shifted up by 200; y 40 and y 360 fall on GIF rows (40+200)/8 = 30 and (360+200)/8 = 70.
        assertEquals(ORANGE, holder.bitmap.getPixel(240, 40));
        assertEquals(NAVY, holder.bitmap.getPixel(240, 360));
        idle(500);
        assertEquals(ORANGE, holder.bitmap.getPixel(240, 360));
        // holder.frames counts drawn frames: while hidden it must not grow, and once visible again
        // it must grow by more than one within a second.
        int frames = holder.frames;
        engine.onVisibilityChanged(false);
        idle(2000);
        assertEquals(frames, holder.frames);
        engine.onVisibilityChanged(true);
        idle(1000);
        assertTrue(holder.frames > frames + 1);
        // After onDestroy not a single further frame may be drawn during 2000 ms.
        engine.onDestroy();
        frames = holder.frames;
        idle(2000);
        assertEquals(frames, holder.frames);

        // from the cache now, at once; a tall surface: scaled by 16, cut left and right
        holder = start(engine(), 480, 1600);
        // Tall case: 1600/100 = 16 beats 480/60 = 8, so the GIF is 960x1600 and shifted left by
        // 240; x 240 maps to GIF column 30, x 100 to column (100+240)/16 = 21, and y 480 and 1120
        // to rows 30 and 70.
        assertEquals(ORANGE, holder.bitmap.getPixel(240, 480));
        assertEquals(NAVY, holder.bitmap.getPixel(240, 1120));
        assertEquals(ORANGE, holder.bitmap.getPixel(100, 480));
    }

    @Test
    public void theRendererDrawsNothingWithoutASurfaceOrWhileHidden() throws Exception {
        GifRenderer renderer = new GifRenderer(app);
        StartApp.BitmapSurfaceHolder holder = new StartApp.BitmapSurfaceHolder(Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888));
        renderer.setSurfaceHolder(holder);
        // drawFrame before surfaceCreated must draw nothing and must not start a load, which the
        // check on loading confirms.
        renderer.drawFrame();
        idle(0);
        assertEquals(0, holder.frames);
        assertFalse(renderer.loading);
        renderer.surfaceCreated(holder);
        idle(0);
        assertTrue(holder.frames > 0);
        GifDrawable gif = renderer.gifDrawable;
        // release must drop the drawable and stop its animation, and resume alone does not bring
        // drawing back: a drawFrame right after it adds no frame.
        renderer.release();
        assertNull(renderer.gifDrawable);
        assertFalse(gif.isRunning());
        renderer.resume();
        int frames = holder.frames;
        renderer.drawFrame();
        assertEquals(frames, holder.frames);
    }

    @Test
    public void theLoaderCopiesAMissingGifAndHandsOnNullForOneThatDoesNotDecode() throws Exception {
        WallpaperGifLoader.loadGifCached(app, listener);
        // The first load, which has to copy the GIF, arrives only after idle(0); the second, with
        // the file cached, arrives before loadGifCached returns.
        assertTrue(loaded.isEmpty());
        idle(0);
        assertNotNull(loaded.get(0));
        assertEquals(60, loaded.get(0).getIntrinsicWidth());
        WallpaperGifLoader.loadGifCached(app, listener);
        assertNotNull(loaded.get(1));
        // Overwrites the cache with a GIF header and no image data, so the file exists but cannot
        // decode; the third load then hands the listener null, at once.
        Files.write(cached.toPath(), "GIF89a cut short".getBytes());
        WallpaperGifLoader.loadGifCached(app, listener);
        assertEquals(3, loaded.size());
        assertNull(loaded.get(2));
    }
}
