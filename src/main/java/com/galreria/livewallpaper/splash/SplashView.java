/*
 * Builds the splash window's content: a full-size colored background with the launcher icon and
 * the app name stacked in its center, placed into the window's base layer. All sizes, colors and
 * text come from resources through ResHelper, and the constructor is the only place the view tree
 * is assembled.
 */
package com.galreria.livewallpaper.splash;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.framework.AbstractWindow;
import com.galreria.framework.LayerType;
import com.galreria.framework.WindowCallback;
import com.galreria.utils.ResHelper;
import com.galreria.livewallpaper.tornado.R;

public class SplashView extends AbstractWindow {

	public SplashView(Context context, WindowCallback callback) {
		super(context, callback, LayerType.ONLY_USE_BASE_LAYER, true);
		setEnableSwipeGesture(false);
		FrameLayout rootLayout = new FrameLayout(getContext());
		rootLayout.setBackgroundColor(ResHelper.getColor(R.color.splash_window_bg_color));

		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Wrapping the column and centering it in the root keeps the icon and label grouped in the
		// middle whatever the window size.
		FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER;
		rootLayout.addView(linearLayout, linearParams);

		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(R.drawable.ic_launcher);
		int iconSize = ResHelper.getDimension(R.dimen.splash_icon_size);
		// The icon box is a square of splash_icon_size on each side; CENTER_CROP fills it and
		// trims any overflow.
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		imageParams.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout.addView(imageView, imageParams);

		TextView textView = new TextView(getContext());
		// COMPLEX_UNIT_PX makes the dimension value count as raw pixels, with no further scaling.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResHelper.getDimension(R.dimen.splash_text_size));
		textView.setTextColor(ResHelper.getColor(R.color.splash_text_color));
		textView.setText(ResHelper.getString(R.string.app_name));
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.topMargin = ResHelper.getDimension(R.dimen.splash_text_marginTop);
		textParams.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout.addView(textView, textParams);
		getBaseLayer().addView(rootLayout, getBaseLayerLayoutParams());
	}
}
