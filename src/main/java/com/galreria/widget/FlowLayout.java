/*
 * Container that places children left to right and wraps to a new row when the next child would
 * pass the inner width. onMeasure sums row heights and finds the widest row to size itself, and
 * onLayout repeats the same row breaking with the final width, records each row's views and height
 * in rows and rowHeights, then positions children row by row. Child margins count in both passes,
 * which depend on the MarginLayoutParams created by the factories below.
 */
package com.galreria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

	/**
	 * Rebuilt from scratch on every layout pass; they carry nothing from one pass to the next.
	 */
	private List<List<View>> rows = new ArrayList<>();
	private List<Integer> rowHeights = new ArrayList<>();

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int childrenCount = getChildCount();
		int maxWidth = 0;
		int totalHeight = 0;
		int rowHeight = 0;
		int rowWidth = 0;

		for (int i = 0; i < childrenCount; i++) {
			View child = getChildAt(i);

			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			// Example with 300 px of inner width and margin-inclusive children 120x40, 150x50 and
			// 100x30: the first two share a row (width 270, height 50) and the third wraps, giving
			// maxWidth 270 and totalHeight 50 + 30 = 80.
			if (rowWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) { // 换行
				maxWidth = Math.max(maxWidth, rowWidth);
				totalHeight += rowHeight;

				rowHeight = childHeight;
				rowWidth = childWidth;
			} else {
				rowHeight = Math.max(rowHeight, childHeight);
				rowWidth += childWidth;
			}

			// The last row never triggers a wrap, so it is folded in here; with no children the
			// loop does not run and both totals stay 0.
			if (i == childrenCount - 1) {
				maxWidth = Math.max(rowWidth, maxWidth);
				totalHeight += rowHeight;
			}
		}
		// Only an EXACTLY spec overrides the content size; AT_MOST and UNSPECIFIED both report
		// padding plus content.
		int width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : getPaddingLeft() + maxWidth + getPaddingRight();
		int height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : getPaddingTop() + totalHeight + getPaddingBottom();
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		rows.clear();
		rowHeights.clear();

		int width = getWidth();

		int rowWidth = 0;
		int rowHeight = 0;
		List<View> rowViews = new ArrayList<>();

		int childrenCount = getChildCount();
		for (int i = 0; i < childrenCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			// A first child that is already too wide starts its row after an empty one of height
			// 0, matching the zero height onMeasure adds in the same case.
			if (childWidth + rowWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
				rowHeights.add(rowHeight);
				rows.add(rowViews);
				rowWidth = 0;
				rowHeight = childHeight + lp.topMargin + lp.bottomMargin;
				rowViews = new ArrayList<>();
			}
			rowWidth += childWidth + lp.leftMargin + lp.rightMargin;
			rowHeight = Math.max(rowHeight, childHeight + lp.topMargin + lp.bottomMargin);
			rowViews.add(child);
		}
		rowHeights.add(rowHeight);
		rows.add(rowViews);

		l = getPaddingLeft();
		t = getPaddingTop();
		int rowCount = rows.size();
		for (int i = 0; i < rowCount; i++) {
			List<View> row = rows.get(i);
			int rHeight = rowHeights.get(i);

			for (int j = 0; j < row.size(); j++) {
				View child = row.get(j);
				if (child.getVisibility() != View.GONE) {
					MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
					int cl = l + lp.leftMargin;
					int ct = t + lp.topMargin;
					int cr = cl + child.getMeasuredWidth();
					int cb = ct + child.getMeasuredHeight();
					child.layout(cl, ct, cr, cb);
					l += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				}
			}
			// Each new row starts again at the left padding, one recorded row height below the
			// previous row.
			l = getPaddingLeft();
			t += rHeight;
		}
	}

	/**
	 * Both factories return MarginLayoutParams, which the casts in onMeasure and onLayout rely on.
	 */
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}
}
