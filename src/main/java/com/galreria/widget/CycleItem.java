package com.galreria.widget;

import android.graphics.drawable.Drawable;

/**
 * One page of an ImageCycleView: an image and a title.
 */
public class CycleItem {
	public final Drawable image;
	public final String title;

	public CycleItem(Drawable image, String title) {
		this.image = image;
		this.title = title;
	}
}
