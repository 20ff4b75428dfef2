/*
 * On each page selection, stores the position, moves the indicator's marked dot and shows that
 * item's title.
 */
package com.galreria.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the current position, the indicator and the title in step with the shown page.
 */
class CyclePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageCycleView view;

	CyclePageChangeListener(ImageCycleView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		view.currentPosition = position;
		view.indicator.setCurrent(position);
		String title = view.items.get(position).title;
		view.titleView.setText(title);
		// INVISIBLE rather than GONE keeps the title's space, so the layout does not shift on
		// pages without a title.
		view.titleView.setVisibility(title == null || title.length() == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
