/*
 * Supplies one centre-cropped ImageView for each item of the owning ImageCycleView. It creates a
 * page when the pager asks and removes it when the pager discards it.
 */
package com.galreria.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The pages of an ImageCycleView: one image each.
 */
class CycleAdapter extends PagerAdapter {
	final ImageCycleView view;

	CycleAdapter(ImageCycleView view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		// Reads the owner's list on each call, so the count always matches its current size.
		return view.items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(container.getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageDrawable(view.items.get(position).image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object returned by instantiateItem, so an identity
		// comparison pairs them.
		return view == object;
	}
}
