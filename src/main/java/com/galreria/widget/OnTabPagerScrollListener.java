package com.galreria.widget;

public interface OnTabPagerScrollListener {
	void onScroll(int from, int to);

	void onScrollEnd(int from, int to);

	void onTabSelected(int from, int to);

	/** While locked, the pager cannot be dragged. */
	boolean isLocked();
}
