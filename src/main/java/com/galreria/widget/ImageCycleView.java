/*
 * Carousel that stacks a LoopViewPager filling the frame, a bottom title bar that starts
 * invisible, and an IndicatorView at the bottom right; they are added in that order, so the title
 * and indicator draw over the pages. setItems installs the list, the adapter and the page
 * listener, and auto-scroll then posts AutoScrollRunnable five seconds out whenever there are at
 * least two items. An optional aspectRatio ties the height to the width, and leaving the window
 * cancels any pending scroll.
 */
package com.galreria.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galreria.framework.R;

import java.util.ArrayList;

public class ImageCycleView extends FrameLayout {
	LoopViewPager viewPager = null;
	protected int autoScrollDelay = 450;
	/**
	 * setItems stores the caller's list by reference rather than copying it; hasMultiplePages
	 * reads its size.
	 */
	ArrayList<CycleItem> items = new ArrayList<>();
	IndicatorView indicator;
	TextView titleView;
	protected int currentPosition;
	private boolean touching = false;
	boolean autoScrollPaused = false;
	boolean canAutoScroll = true;

	/**
	 * Height-to-width ratio; 0 or less leaves the parent's height spec untouched.
	 */
	private float aspectRatio = 0.0f;

	private Runnable autoScrollTask = new AutoScrollRunnable(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new CyclePageChangeListener(this);

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public void setCanAutoScroll(boolean canAutoScroll) {
		this.canAutoScroll = canAutoScroll;
	}

	private void initViews() {
		initViewPager();
		initTitleView();
		initIndicator();
	}

	@SuppressLint("ClickableViewAccessibility") private void initViewPager() {
		viewPager = new LoopViewPager(getContext());
		viewPager.setOnTouchListener(new PagerTouchListener(this));
		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(viewPager, lp);
	}

	private void initTitleView() {
		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setBackgroundColor(getResources().getColor(R.color.image_cycle_view_text_bg));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.image_cycle_view_title_textsize));
		titleView.setPadding(getResources().getDimensionPixelSize(R.dimen.image_cycle_view_title_paddingLeft),
				0, 0, 0);
		titleView.setTextColor(getResources().getColor(R.color.image_cycle_view_text_color));
		titleView.setVisibility(View.INVISIBLE);
		LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources()
				.getDimensionPixelSize(R.dimen.image_cycle_view_title_height));
		lp.gravity = Gravity.BOTTOM;
		addView(titleView, lp);
	}

	private void initIndicator() {
		indicator = new IndicatorView(this, getContext());
		LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources()
				.getDimensionPixelSize(R.dimen.image_cycle_view_indicator_height));
		lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.image_cycle_view_indicator_marginRight);
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		addView(indicator, lp);
	}

	public void setItems(ArrayList<CycleItem> list) {
		items = list;
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setAdapter(new CycleAdapter(this));
		indicator.requestLayout();
		// Selecting page 0 by hand runs the listener's first-page handling right away; with an
		// empty list it is skipped, and startAutoScroll then does nothing.
		if (!items.isEmpty()) {
			pageChangeListener.onPageSelected(0);
		}
		startAutoScroll();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (aspectRatio > 0) {
			// Example: width 1080 with ratio 0.5 gives an exact height of 540; any fraction is
			// dropped by the int cast.
			int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public void startAutoScroll() {
		if (hasMultiplePages()) {
			// Clearing any pending task first keeps at most one queued, and autoScrollPaused is
			// reset afterwards because stopAutoScroll sets it to true.
			stopAutoScroll();
			postDelayed(autoScrollTask, 5 * 1000);
			autoScrollPaused = false;
		}
	}

	public void stopAutoScroll() {
		autoScrollPaused = true;
		removeCallbacks(autoScrollTask);
	}

	protected boolean hasMultiplePages() {
		// True only for two or more items with a pager present.
		return viewPager != null && items.size() != 0 && items.size() != 1;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the delayed scroll so it does not fire after the view has left the window.
		stopAutoScroll();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// touching only records the gesture state; every event is still passed to super and its
		// result returned.
		case MotionEvent.ACTION_DOWN:
			touching = true;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touching = false;
			break;
		}

		return super.dispatchTouchEvent(event);
	}
}
