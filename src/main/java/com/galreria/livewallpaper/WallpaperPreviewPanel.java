/*
 * Full-window preview with no title bar: a centre-cropped ImageView shows the wallpaper GIF, and a
 * half-transparent label pinned to the bottom opens the wallpaper settings. The GIF comes from
 * WallpaperGifLoader, which fills the cache from assets on first use. It arrives through
 * PreviewGifListener, which stores it in gifDrawable. Window status 2 starts the animation;
 * statuses 5 and 13 pause it.
 */
package com.galreria.livewallpaper;

import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galreria.framework.BaseWindow;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.WindowCallback;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.livewallpaper.tornado.R;
import com.galreria.utils.ResHelper;

import pl.droidsonroids.gif.GifDrawable;

public class WallpaperPreviewPanel extends BaseWindow {
    GifDrawable gifDrawable;
    ImageView imageView;

    public WallpaperPreviewPanel(Context context, WindowCallback parent) {
        super(context, parent, true);
        buildPreviewLayout(context);
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    private void buildPreviewLayout(Context context) {
        FrameLayout outerLayout = new FrameLayout(context);
        getContentLayer().addView(outerLayout, getContentLayoutParams());

        imageView = new ImageView(context);
        outerLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // imageView must exist before this call. When the cache file is present, the listener runs
        // immediately and sets the drawable on it; otherwise the drawable arrives later from
        // ThreadManager queue 1.
        WallpaperGifLoader.loadGifCached(context, new PreviewGifListener(this));

        TextView settings = new TextView(context);
        settings.setGravity(Gravity.CENTER_HORIZONTAL);
        settings.setTextColor(ResHelper.getColor(R.color.white));
        settings.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResHelper.getDimension(R.dimen.space_18));
        settings.setText(ResHelper.getString(R.string.setting_live_wallpaper));
        settings.setBackgroundColor(ResHelper.getColor(R.color.transparent_half));
        // Top and bottom padding are equal, with zero at the sides, since the label already spans
        // the full width.
        int paddingV = ResHelper.getDimension(R.dimen.space_15);
        settings.setPadding(0, paddingV, 0, paddingV);
        settings.setOnClickListener(new SettingsClickListener(this));

        FrameLayout.LayoutParams settingsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // BOTTOM gravity overlays the label on the lower edge of the image, which is added first
        // and so drawn beneath it.
        settingsParams.gravity = Gravity.BOTTOM;
        outerLayout.addView(settings, settingsParams);
    }

    /**
     * WallpaperController.closeWindow runs before OPEN_WALLPAPER_SETTING is sent.
     */
    final void openSettings() {
        WallpaperController.closeWindow(this, false);
        Message msg = Message.obtain();
        msg.what = MessageIds.OPEN_WALLPAPER_SETTING;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * gifDrawable stays null until the load finishes, and also when decoding fails, so both
     * toggles check for it.
     */
    private void pauseGif() {
        if(gifDrawable != null) gifDrawable.pause();
    }

    private void resumeGif() {
        if(gifDrawable != null) gifDrawable.start();
    }

    @Override
    protected void onWindowStateChanged(int status) {
        super.onWindowStateChanged(status);
        if(status == 2) {
            resumeGif();
        } else if(status == 5 || status == 13) {
            pauseGif();
        }
    }
}
