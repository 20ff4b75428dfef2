/*
 * Passes only the end of an animation on to its SplashHandler by calling removeSplash. Start and
 * repeat callbacks do nothing, so removal waits until the animation has finished.
 */
package com.galreria.livewallpaper.splash;

import android.view.animation.Animation;

/**
 * Removes the splash when its fade ends.
 */
class FadeOutAnimationListener implements Animation.AnimationListener {
	final SplashHandler handler;

	FadeOutAnimationListener(SplashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		handler.removeSplash();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
