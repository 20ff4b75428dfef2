/*
 * Shows and hides the splash window in response to two registered messages: MSG_SHOW_SPLASH
 * reaches handleMessage, which adds the window and arms a hide timeout, while MSG_HIDE_SPLASH
 * reaches onMessage, which announces the close and fades the window out. The animating flag,
 * shared with HideSplashTask, blocks a second fade and decides whether the delayed fallback still
 * has work to do.
 */
package com.galreria.livewallpaper.splash;

import android.os.Message;
import android.view.animation.AlphaAnimation;

import com.galreria.framework.BaseController;
import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.adapter.EventIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.utils.ThreadManager;

public class SplashHandler extends BaseController {
	private SplashView splashView;
	boolean animating = false;

	public SplashHandler() {
		registerMessage(MessageIds.MSG_HIDE_SPLASH);
		registerMessage(MessageIds.MSG_SHOW_SPLASH);
	}

	private void fadeOutSplash(boolean animated) {
		if (!animating && splashView != null) {
			if (!animated) {
				removeSplash();
			} else {
				AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
				alpha.setDuration(400L);
				alpha.setFillAfter(true);
				alpha.setAnimationListener(new FadeOutAnimationListener(this));
				if (splashView != null) {
					animating = true;
					splashView.startAnimation(alpha);
				}
				// The fallback fires 500 ms after the fade starts, which is 100 ms after the 400
				// ms animation would end.
				ThreadManager.postDelayed(2, new HideSplashTask(this), 500L);
			}
		}
	}

	final void removeSplash() {
		animating = false;
		if (splashView != null) {
			windowManager.removeWindow(splashView);
		}
		splashView = null;
	}

	private void postTimeoutMessage() {
		// Dropping any pending hide first means each show restarts the 1.5 s countdown instead of
		// queueing several hides.
		messageDispatcher.removeMessages(MessageIds.MSG_HIDE_SPLASH);
		Message timeout = Message.obtain();
		// arg1 stays 0 on this message, so onMessage treats the timeout as an animated fade.
		timeout.what = MessageIds.MSG_HIDE_SPLASH;
		messageDispatcher.sendMessageDelayed(timeout, 1500L);
	}

	private void showSplash() {
		postTimeoutMessage();
		if (splashView == null) {
			splashView = new SplashView(context, this);
			windowManager.addWindow(splashView);
		}
	}

	@Override
	public void onMessage(Message msg) {
		if (msg.what == MessageIds.MSG_HIDE_SPLASH) {
			EventCenter.getInstance().dispatch(Event.obtain(EventIds.SPLASH_VIEW_CLOSED));
			fadeOutSplash(msg.arg1 == 0);
		}
	}

	@Override
	public Object handleMessage(Message msg) {
		if (MessageIds.MSG_SHOW_SPLASH == msg.what) {
			showSplash();
		}
		return null;
	}
}
