package com.galreria.livewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.galreria.framework.ui.SettingItemView;

/**
 * Setting row that paints a colored bar growing left to right behind its content.
 */
public class StrikeItemView extends SettingItemView
{
    private int animDuration = 450;
    private long animStartTime = 0;
    private boolean animating = false;
    private Paint strikePaint;
    private Rect  strikeRect;
    private Interpolator interpolator;

    public StrikeItemView(Context context, int id, String text)
    {
        super(context, id, 4, text, null);
        setBackgroundColor(Color.TRANSPARENT);

        strikePaint = new Paint();
        strikePaint.setAntiAlias(true);
        strikePaint.setStyle(Paint.Style.FILL);

        strikeRect = new Rect();

        interpolator = new DecelerateInterpolator();
    }

    public void setStrikeColor(int color)
    {
        strikePaint.setColor(color);
    }

    public void startStrike()
    {
        animating = true;
        animStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * Nothing is drawn until startStrike has run once; after the animation the bar stays at full
     * width.
     */
    private void drawStrike(Canvas canvas)
    {
        if (animStartTime > 0)
        {
            // abs keeps the elapsed time non-negative if the clock ever reads earlier than the
            // start.
            long passed = Math.abs(SystemClock.uptimeMillis() - animStartTime);
            int width = getWidth();
            int height = getHeight();

            if (passed < animDuration)
            {
                if (animating)
                {
                    // Fraction of 450 ms, eased; for example 225 ms gives 0.5 before deceleration,
                    // then 0.75.
                    float f = passed * 1.0f / animDuration;
                    f = interpolator.getInterpolation(f);

                    width = (int) (width * f);
                    // Requests the next frame until the duration has passed.
                    postInvalidate();
                }
            }
            else
            {
                animating = false;
            }

            strikeRect.set(0, 0, width, height);
            canvas.drawRect(strikeRect, strikePaint);
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Drawn before super so the text and ripple appear on top of the bar.
        drawStrike(canvas);
        super.draw(canvas);
    }
}
