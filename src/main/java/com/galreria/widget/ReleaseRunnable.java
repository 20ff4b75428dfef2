package com.galreria.widget;

/**
 * Applies the normal alpha after a release.
 */
class ReleaseRunnable implements Runnable {
	final AlphaImageView view;

	ReleaseRunnable(AlphaImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.applyPressAlpha(false);
	}
}
