package com.galreria.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * A ViewPager whose last page is followed by the first.
 */
class LoopViewPager extends ViewPager {
	LoopViewPager(Context context) {
		super(context);
	}

	void showNext() {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		if (count > 0) {
			int next = (getCurrentItem() + 1) % count;
			setCurrentItem(next, next != 0);
		}
	}
}
