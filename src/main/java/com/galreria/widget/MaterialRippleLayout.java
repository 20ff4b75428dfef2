package com.galreria.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.FrameLayout;

/**
 * Shows a ripple over its child while the child is touched.
 */
public class MaterialRippleLayout extends FrameLayout {
	public MaterialRippleLayout(Context context) {
		super(context);
		setAddStatesFromChildren(true);
		setForeground(new RippleDrawable(ColorStateList.valueOf(0x40000000), null, new ColorDrawable(Color.WHITE)));
	}
}
