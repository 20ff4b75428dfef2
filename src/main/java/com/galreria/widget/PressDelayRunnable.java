package com.galreria.widget;

/**
 * Applies the pressed alpha once the press has lasted.
 */
class PressDelayRunnable implements Runnable {
	final AlphaImageView view;

	PressDelayRunnable(AlphaImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.applyPressAlpha(true);
	}
}
