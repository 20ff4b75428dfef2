/*
 * Delayed fallback that removes the splash window only if its fade-out is still marked as
 * animating.
 */
package com.galreria.livewallpaper.splash;

class HideSplashTask implements Runnable {
	final SplashHandler handler;

	HideSplashTask(SplashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.animating) {
			handler.removeSplash();
		}
	}
}
