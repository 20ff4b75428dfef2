/*
 * The constructor stacks, in the base layer, the bar from createTitleBar when it is not null and
 * then a content layer that takes the remaining height; subclasses put their views into
 * getContentLayer. The default bar shows a title and a share button whose click calls
 * onTitleBarActionClick with ActionIds.PRIMARY. Subclasses override that hook, onEvent, and
 * onWindowStateChanged, which WindowManager calls with 2, 5 and 13.
 */
package com.galreria.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.framework.adapter.ActionIds;
import com.galreria.utils.ResHelper;

/**
 * A window with a title bar over a content layer. Back (key up) asks the callback to close it.
 */
public class BaseWindow extends AbstractWindow implements EventObserver {
    private final FrameLayout contentLayer;
    private TextView titleView;

    public BaseWindow(Context context, WindowCallback callback, boolean swipeEnabled) {
        // Always ALL_LAYERS, as a base window carries both a title bar and a content layer.
        super(context, callback, LayerType.ALL_LAYERS, swipeEnabled);
        LinearLayout layers = new LinearLayout(context);
        layers.setOrientation(LinearLayout.VERTICAL);
        // createTitleBar runs inside this constructor, before a subclass's own fields are set, so
        // an override must not rely on them.
        View titleBar = createTitleBar();
        if (titleBar != null) {
            layers.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        contentLayer = new FrameLayout(context);
        // Height 0 with weight 1 gives the content layer whatever height the title bar leaves.
        layers.addView(contentLayer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        getBaseLayer().addView(layers, getBaseLayerLayoutParams());
    }

    /** The title and one action button; null means no title bar. */
    protected View createTitleBar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(ResHelper.getColor(R.color.splash_window_bg_color));
        int padding = ResHelper.getDimension(R.dimen.space_15);
        bar.setPadding(padding, 0, padding, 0);
        titleView = new TextView(getContext());
        titleView.setTextColor(ResHelper.getColor(R.color.white));
        titleView.setTextSize(18);
        // Width 0 with weight 1 lets the title take the whole row except the button's width.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button action = new Button(getContext());
        action.setText(ResHelper.getString(R.string.share));
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarActionClick(ActionIds.PRIMARY);
            }
        });
        bar.addView(action);
        return bar;
    }

    public void setTitle(String title) {
        // titleView stays null when an override builds its own bar without setting it, and the
        // title is then ignored.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public FrameLayout getContentLayer() {
        return contentLayer;
    }

    public FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void onTitleBarActionClick(int itemId) {
    }

    @Override
    public void onEvent(Event event) {
    }

    protected void onWindowStateChanged(int status) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up so the activity never sees it, and only the up asks
        // to close, so one press closes one window.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                callback.onPageRemoved(this);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** The window drawn into reuse, or into a new bitmap of its size; null when it has no size. */
    public Bitmap getScreenshot(Bitmap reuse) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // A reused bitmap is neither cleared nor checked against the window's size: a smaller one
        // gets a clipped picture, and unpainted pixels keep their old values. A new ARGB_8888
        // bitmap costs 4 bytes a pixel, e.g. 1080x1920 takes 8,294,400 bytes.
        Bitmap bitmap = reuse != null ? reuse : Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
