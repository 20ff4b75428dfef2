/*
 * Notified with a CustomScrollView and the values l, t, oldl and oldt.
 */
package com.galreria.widget;

public interface ScrollChangedListener {
	void onScrollChanged(CustomScrollView view, int l, int t, int oldl, int oldt);
}
