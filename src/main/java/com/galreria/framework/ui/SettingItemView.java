/*
 * A clickable settings row built in code: a vertically centred, side-padded title filling the
 * frame, and a one-pixel divider pinned to its bottom edge. A click on the row is passed to the
 * registered OnItemClickListener with the row's id and item.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A settings row with a title (style 4: the title alone) and an optional thin line under it.
 */
public class SettingItemView extends FrameLayout implements View.OnClickListener {
    private final int id;
    private final Object item;
    private final TextView titleView;
    private final View divider;
    private OnItemClickListener listener;

    public SettingItemView(Context context, int id, int style, String title, Object item) {
        super(context);
        this.id = id;
        this.item = item;
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels for the current density, e.g. 32 px at density 2. It is
        // applied to the left and right only.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        titleView.setPadding(padding, 0, padding, 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        divider = new View(context);
        divider.setBackgroundColor(0x33000000);
        // One pixel tall and drawn over the title's bottom edge, since FrameLayout stacks both
        // children in the same area.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM);
        addView(divider, dividerParams);
        setOnClickListener(this);
    }

    public void setTitleTextSize(int px) {
        // The size is taken as raw pixels rather than scaled sp, so callers pass values already
        // sized for the screen.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setEnableDivider(boolean enabled) {
        divider.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Position is always 0. With no listener set, the click does nothing.
            listener.onItemClick(id, 0, item);
        }
    }
}
