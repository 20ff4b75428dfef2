package com.galreria.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops auto-scroll while the pager is touched, and starts it again on release.
 */
class PagerTouchListener implements View.OnTouchListener {
	final ImageCycleView view;

	PagerTouchListener(ImageCycleView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			view.startAutoScroll();
			break;
		}
		return false;
	}
}
