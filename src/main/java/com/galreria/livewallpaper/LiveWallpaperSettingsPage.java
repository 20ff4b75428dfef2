/*
 * Window that shows a SettingsView inside a vertical layout and reacts to two events registered in
 * its constructor. When STARTUP_FINISHED arrives, it starts the view's strike animation and
 * schedules an interstitial ad one second later. CONTENT_UPDATE refreshes the view. The primary
 * title-bar action only sends TITLE_BAR_ACTION, and window status 13 drops both event
 * registrations.
 */
package com.galreria.livewallpaper;

import android.content.Context;
import android.widget.LinearLayout;

import com.galreria.framework.BaseWindow;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.WindowCallback;
import com.galreria.framework.adapter.ActionIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.adapter.EventIds;
import com.galreria.livewallpaper.tornado.R;
import com.galreria.utils.ResHelper;
import com.galreria.utils.ThreadManager;

public class LiveWallpaperSettingsPage extends BaseWindow {
    private SettingsView content;

    public LiveWallpaperSettingsPage(Context context, WindowCallback parent) {
        super(context, parent, true);
        setEnableSwipeGesture(false);
        // The UI is built before registering, so any event handled after registration finds
        // content already set.
        buildUi();
        EventCenter.getInstance().register(this, EventIds.STARTUP_FINISHED);
        EventCenter.getInstance().register(this, EventIds.CONTENT_UPDATE);
    }

    private void buildUi() {
        setTitle(ResHelper.getString(R.string.app_name));
        LinearLayout outerLayout = new LinearLayout(getContext());
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setBackgroundColor(ResHelper.getColor(R.color.defaultwindow_bg_color));
        getContentLayer().addView(outerLayout, getContentLayoutParams());
        addContentView(outerLayout);
    }

    private void addContentView(LinearLayout outerLayout) {
        content = new SettingsView(getContext());
        // The SettingsView spans the full width and wraps its height inside the background layout.
        outerLayout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onTitleBarActionClick(int itemId) {
        if(itemId == ActionIds.PRIMARY) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.TITLE_BAR_ACTION);
        }
    }

    private void startContent() {
        content.startStrikeAnimation();
        // ShowInterstitialTask goes to ThreadManager queue 2 with a 1000 ms delay, after the
        // animation has started.
        ThreadManager.postDelayed(2, new ShowInterstitialTask(this), 1000L);
    }

    private void refreshContent() {
        content.refreshContent();
    }

    @Override
    public void onEvent(Event event) {
        if(event.id == EventIds.STARTUP_FINISHED) {
            startContent();
        } else if(event.id == EventIds.CONTENT_UPDATE) {
            refreshContent();
        }
    }

    @Override
    protected void onWindowStateChanged(int status) {
        super.onWindowStateChanged(status);
        // Status 13 removes both registrations made in the constructor.
        if(status == 13) {
            EventCenter.getInstance().unregister(this, EventIds.STARTUP_FINISHED);
            EventCenter.getInstance().unregister(this, EventIds.CONTENT_UPDATE);
        }
    }
}
