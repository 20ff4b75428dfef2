package com.galreria.widget;

/**
 * Shows the next page, then runs again after autoScrollDelay while auto-scroll goes on.
 */
class AutoScrollRunnable implements Runnable {
	final ImageCycleView view;

	AutoScrollRunnable(ImageCycleView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (!view.autoScrollPaused && view.canAutoScroll && view.hasMultiplePages()) {
			view.viewPager.showNext();
			view.postDelayed(this, view.autoScrollDelay);
		}
	}
}
