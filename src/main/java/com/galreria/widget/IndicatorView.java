/*
 * Draws one dot for each item of the owning cycle view: white for the current index, gray for the
 * rest, all sized from an 8 dp unit.
 */
package com.galreria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A dot a page; the current page's dot is marked.
 */
class IndicatorView extends View {
	final ImageCycleView cycleView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dotSize;
	int current;

	IndicatorView(ImageCycleView cycleView, Context context) {
		super(context);
		this.cycleView = cycleView;
		// 8 dp in pixels, e.g. 16 px at density 2. Each dot gets a slot twice this wide.
		dotSize = 8 * getResources().getDisplayMetrics().density;
	}

	void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is two dot units per item, e.g. 5 items at 16 px give 160 px. The height is taken
		// from the spec as given.
		setMeasuredDimension((int) (cycleView.items.size() * dotSize * 2), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < cycleView.items.size(); i++) {
			paint.setColor(i == current ? Color.WHITE : Color.GRAY);
			// Dot i is centred in its slot: at 16 px, dot 0 sits at x 16 and dot 1 at x 48, each
			// with a radius of half a unit.
			canvas.drawCircle(dotSize * (2 * i + 1), getHeight() / 2f, dotSize / 2, paint);
		}
	}
}
