/*
 * Lays its children side by side, each one pager-width wide, and shows one at a time by scrolling
 * the group itself. A drag is taken over once a move passes the touch slop, unless the listener
 * reports locked. On release the pager snaps to the nearest tab with a 300 ms animation.
 * currentTab and fromTab are shared with the animation callbacks, which report progress and the
 * end to the listener.
 */
package com.galreria.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A horizontal pager of its child views, one page per width, dragged by touch.
 */
public class TabPager extends ViewGroup {
	private OnTabPagerScrollListener listener;
	/**
	 * Index of the tab shown or being animated to. onLayout scrolls to it after every layout.
	 */
	private int currentTab;
	/**
	 * Tab in place before the latest scrollToTab call; the animation callbacks read it.
	 */
	private int fromTab;
	private boolean dragging;
	/**
	 * Last touch x, updated on each move so a drag applies only the change since the previous
	 * event.
	 */
	private float lastX;
	private ValueAnimator animator;
	private final int touchSlop;

	public TabPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScrollListener(OnTabPagerScrollListener listener) {
		this.listener = listener;
	}

	public int getCurrentTabIndex() {
		return currentTab;
	}

	public boolean isDragging() {
		return dragging;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is forced to exactly the pager's size, whatever its own layout params
			// ask for.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans x from i*width to (i+1)*width, e.g. width 1080 puts child 2 at 2160 to
			// 3240.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Restores the offset for the current tab, so a width change keeps the same tab in view.
		scrollTo(currentTab * width, 0);
	}

	public void scrollToTab(int tab, boolean animate) {
		// Clamped to the valid range, e.g. 7 with 3 children becomes 2. With no children it
		// becomes 0.
		tab = Math.max(0, Math.min(tab, getChildCount() - 1));
		fromTab = currentTab;
		currentTab = tab;
		if (listener != null && fromTab != tab) {
			listener.onTabSelected(fromTab, tab);
		}
		if (animator != null) {
			// Cancelling a running animator also calls its end listener, which reports onScrollEnd
			// with the already updated fromTab and currentTab.
			animator.cancel();
		}
		int target = tab * getWidth();
		// Jumps without animation when asked to or when already in place. It still reports
		// onScrollEnd, so listeners see every move finish.
		if (!animate || getScrollX() == target) {
			scrollTo(target, 0);
			if (listener != null) {
				listener.onScrollEnd(fromTab, tab);
			}
			return;
		}
		animator = ValueAnimator.ofInt(getScrollX(), target);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame reports onScroll with the tabs held in the fields, not values
				// captured when the animation started.
				scrollTo((Integer) animation.getAnimatedValue(), 0);
				if (listener != null) {
					listener.onScroll(fromTab, currentTab);
				}
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onScrollEnd(fromTab, currentTab);
				}
			}
		});
		animator.start();
	}

	private boolean locked() {
		// Without a listener the pager is never locked.
		return listener != null && listener.isLocked();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !locked() && Math.abs(event.getX() - lastX) > touchSlop) {
			dragging = true;
		}
		// Returning true takes the rest of the gesture from the children. dragging stays true
		// until up or cancel reaches onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			// Claims the gesture, so that later moves arrive here when no child took the down
			// event.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (locked()) {
				return true;
			}
			dragging = true;
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			// Content moves opposite to the finger and is clamped between 0 and the last page,
			// e.g. at scroll 1000 a 40 px move to the right gives 960.
			scrollTo(Math.max(0, Math.min(max, (int) (getScrollX() - (event.getX() - lastX)))), 0);
			lastX = event.getX();
			if (listener != null) {
				// During a drag, from and to are both the current tab, since no target has been
				// chosen yet.
				listener.onScroll(currentTab, currentTab);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// At least 1, so a zero width before layout cannot divide by zero.
			int width = Math.max(1, getWidth());
			// Rounds to the nearest page by adding half a width: with width 1000, scroll 1499
			// gives 1999/1000 = tab 1, and scroll 1500 gives tab 2.
			scrollToTab((getScrollX() + width / 2) / width, true);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
