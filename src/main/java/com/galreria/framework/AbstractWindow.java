/*
 * A frame layout wrapping one full-size base layer, added first so any later child draws above it.
 * Touches go through the gesture detector only while swiping is enabled and are then dispatched as
 * usual, so children keep receiving them. The fling test can close only BaseWindow instances,
 * handing them to the callback's onPageRemoved.
 */
package com.galreria.framework;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A window of the stack: one base layer; while the swipe gesture is enabled, a fling to the right
 * asks the callback to remove it.
 */
public class AbstractWindow extends FrameLayout {
    /**
     * View.LayerType would hide the framework's LayerType in windows; this name brings it back.
     */
    public static class LayerType extends com.galreria.framework.LayerType {
    }

    /**
     * Package-visible so that BaseWindow and WindowManager can call the same callback.
     */
    final WindowCallback callback;
    private final FrameLayout baseLayer;
    private boolean swipeEnabled;
    private final GestureDetector gestureDetector;

    public AbstractWindow(Context context, WindowCallback callback, com.galreria.framework.LayerType layerType, boolean swipeEnabled) {
        super(context);
        this.callback = callback;
        this.swipeEnabled = swipeEnabled;
        baseLayer = new FrameLayout(context);
        addView(baseLayer, getBaseLayerLayoutParams());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a rightward fling faster across than up or down passes, e.g. vx 1200 and vy
                // -400 do, vx 300 and vy 500 do not, and any leftward fling never does.
                if (velocityX > Math.abs(velocityY) && AbstractWindow.this instanceof BaseWindow) {
                    AbstractWindow.this.callback.onPageRemoved((BaseWindow) AbstractWindow.this);
                    return true;
                }
                return false;
            }
        });
    }

    public void setEnableSwipeGesture(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            // The detector's result is ignored so that the event still reaches the children below.
            gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public FrameLayout getBaseLayer() {
        return baseLayer;
    }

    public FrameLayout.LayoutParams getBaseLayerLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
