/*
 * Draws an animated GIF onto a wallpaper SurfaceHolder, scaled to cover the surface and centred,
 * so whichever dimension overflows is cropped evenly. The owning engine forwards surface and
 * visibility callbacks. surfaceCreated and surfaceChanged record the holder and size and draw at
 * once. After that, each frame change the GifDrawable reports through invalidateDrawable triggers
 * another drawFrame. The drawable is requested lazily from WallpaperGifLoader on the first draw.
 * pause, resume and release gate drawing through the shared visible flag and start, stop or free
 * the drawable.
 */
package com.galreria.livewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;

import pl.droidsonroids.gif.GifDrawable;

public class GifRenderer implements Drawable.Callback
{
    private SurfaceHolder surfaceHolder;
    private Context context;
    private Matrix drawMatrix = new Matrix();
    /**
     * False until computeMatrix runs for the current drawable and surface size; cleared whenever
     * the surface is created or resized.
     */
    private boolean matrixReady = false;
    /**
     * Gate for drawFrame: nothing is drawn while false, so frames reported after pause or surface
     * destruction are dropped.
     */
    private boolean visible = false;
    /**
     * While null, each drawFrame call goes through loadGif before trying to draw.
     */
    GifDrawable gifDrawable = null;
    private int surfaceHeight;
    private int surfaceWidth;

    public GifRenderer(Context context)
    {
        this.context = context;
    }

    public void setSurfaceHolder(SurfaceHolder holder)
    {
        surfaceHolder = holder;
    }

    public void release()
    {
        destroyGif();
    }

    public void pause()
    {
        visible = false;

        if (gifDrawable != null)
        {
            gifDrawable.pause();
        }
    }

    public void resume()
    {
        visible = true;

        if (gifDrawable != null)
        {
            gifDrawable.start();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int w, int h)
    {
        // Clearing matrixReady makes the next frame recompute the matrix for the new size.
        matrixReady = false;
        surfaceHolder = holder;
        surfaceWidth = w;
        surfaceHeight = h;
        drawFrame();
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        matrixReady = false;
        surfaceHolder = holder;
        visible = true;
        drawFrame();
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        visible = false;
    }

    public void setTransform(float offsetX, float offsetY, float xStep, float yStep, int xOffsetStep, int yOffsetStep)
    {
    }

    /**
     * This renderer is registered as the drawable's callback in loadGif, so each frame change
     * leads to one surface redraw here.
     */
    @Override
    public void invalidateDrawable(Drawable who)
    {
        drawFrame();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when)
    {

    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what)
    {

    }

    private void destroyGif()
    {
        visible = false;
        if (gifDrawable != null)
        {
            gifDrawable.stop();
            gifDrawable.recycle();
        }

        gifDrawable = null;
        surfaceHolder = null;
    }

    /**
     * Set when a load request is issued, so repeated drawFrame calls do not start further
     * requests.
     */
    boolean loading = false;

    /**
     * 绘制gif动画
     */
    final void drawFrame()
    {
        // Returns without drawing unless visible and a holder exist; the canvas is posted in
        // finally only when one was obtained, and drawing errors are printed rather than thrown.
        if (!visible)
        {
            return;
        }

        if (surfaceHolder == null)
        {
            return;
        }

        if (gifDrawable == null)
        {
            loadGif();
        }

        if (gifDrawable != null)
        {
            if (!matrixReady)
            {
                computeMatrix();
            }

            Canvas canvas = null;
            try
            {
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null)
                {
                    canvas.save();
                    canvas.concat(drawMatrix);
                    gifDrawable.draw(canvas);
                    canvas.restore();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (canvas != null)
                {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    private void loadGif()
    {
        if (gifDrawable == null)
        {
            if(loading) return;

            loading = true;

            WallpaperGifLoader.loadGifCached(context, new EngineGifListener(this));
        }

        // Bounds are set to the intrinsic size because scaling and centring come from drawMatrix,
        // not from the drawable.
        if (gifDrawable != null)
        {
            gifDrawable.setCallback(this);
            gifDrawable.setBounds(0, 0, gifDrawable.getIntrinsicWidth(), gifDrawable.getIntrinsicHeight());
        }
    }

    private void computeMatrix()
    {
        matrixReady = true;

        int dwidth = gifDrawable.getIntrinsicWidth();
        int dheight = gifDrawable.getIntrinsicHeight();

        int vwidth = surfaceWidth;
        int vheight = surfaceHeight;

        // We need to do the scaling ourself, so have the drawable
        // use its native size.
        float scale;
        float dx = 0, dy = 0;

        // Cross-multiplied aspect test, true when the drawable is relatively wider than the
        // surface. Example: a 100x200 GIF on 1080x1920 gives 192000 vs 216000, so the else branch
        // scales by 10.8 and dy = (1920 - 2160) * 0.5 = -120, cropping 120 pixels top and bottom.
        if (dwidth * vheight > vwidth * dheight)
        {
            scale = (float) vheight / dheight;
            dx = (vwidth - dwidth * scale) * 0.5f;
        }
        else
        {
            scale = (float) vwidth / dwidth;
            dy = (vheight - dheight * scale) * 0.5f;
        }

        drawMatrix.reset();
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate(Math.round(dx), Math.round(dy));
    }
}
