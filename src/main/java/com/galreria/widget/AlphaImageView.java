/*
 * Image view that dims itself while pressed and when disabled, using alpha 180 when pressed, 90
 * when disabled and 255 otherwise.
 */
package com.galreria.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class AlphaImageView extends ImageView {
	private Runnable pressRunnable = new PressDelayRunnable(this);

	public AlphaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AlphaImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		applyPressAlpha(false);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass handles the touch first and its result is returned unchanged; the alpha
		// logic runs only for enabled views.
		boolean handled = super.onTouchEvent(event);
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				applyPressAlpha(true);
				postDelayed(pressRunnable, 200);
				break;
			// Moving cancels the pending delayed callback but keeps the pressed alpha until the
			// finger lifts or the gesture is cancelled.
			case MotionEvent.ACTION_MOVE:
				removeCallbacks(pressRunnable);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				removeCallbacks(pressRunnable);
				post(new ReleaseRunnable(this));
				break;
			}
		}
		return handled;
	}

	/**
	 * Disabled takes precedence over press, so a disabled view stays at 90 whatever press is.
	 */
	final void applyPressAlpha(boolean press) {
		if (!isEnabled()) {
			setAlpha(90);
		} else if (press) {
			setAlpha(180);
		} else {
			setAlpha(255);
		}
	}
}
