/*
 * Builds the scrolling settings screen as one vertical LinearLayout: a recommendation banner, a
 * native ad, three coloured strike items and a hot-apps view, separated by blank spacer views.
 * Clicks on strike items become dispatcher messages chosen by item id. Recommendation clicks open
 * the app's link, and refreshContent reloads both recommendation lists from RecommendManager.
 * Every strike item is kept in strikeItems so startStrikeAnimation can later animate them
 * together.
 */
package com.galreria.livewallpaper;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.galreria.ads.AdManager;
import com.galreria.apprecommend.AppRecommend;
import com.galreria.apprecommend.HotAppsView;
import com.galreria.apprecommend.OnRecommendClickListener;
import com.galreria.apprecommend.RecommendManager;
import com.galreria.apprecommend.RecommendType;
import com.galreria.apprecommend.RecommendView;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.ui.OnItemClickListener;
import com.galreria.utils.AppHelper;
import com.galreria.utils.ResHelper;
import com.galreria.utils.ScreenInfo;
import com.galreria.utils.StringHelper;
import com.galreria.utils.ThreadManager;
import com.galreria.livewallpaper.tornado.R;
import com.galreria.widget.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.Random;

public class SettingsView extends ScrollView implements OnRecommendClickListener, OnItemClickListener
{
    private RecommendView bannerAds;
    private HotAppsView hotApps;
    /**
     * Filled by addStrikeItem in creation order; AnimateItemsTask iterates it, so only items added
     * here are animated.
     */
    ArrayList<StrikeItemView> strikeItems = new ArrayList<StrikeItemView>();

    public SettingsView(Context context)
    {
        super(context);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        AppHelper.setupView(this);

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);

        populate(container);
    }

    private void populate(LinearLayout container)
    {
        addBanner(container);

        addNativeAd(container);
        addDivider(container);

        // The ids 1000, 1001 and 1004 passed here are the ones onItemClick switches on; changing
        // one means changing both places.
        StrikeItemView liveWallpaperItem = addStrikeItem(container, ResHelper.getString(R.string.setting_live_wallpaper), 1000);
        liveWallpaperItem.setStrikeColor(ResHelper.getColor(R.color.strike_color_blue_light));

        StrikeItemView item = addStrikeItem(container, ResHelper.getString(R.string.setting_and_preview), 1001);
        item.setStrikeColor(ResHelper.getColor(R.color.strike_color_brown_light));

        item = addStrikeItem(container, ResHelper.getString(R.string.more_apps), 1004);
        item.setStrikeColor(ResHelper.getColor(R.color.strike_color_green_dark));

        // Two dividers in a row leave twice the group divider height before the hot apps.
        addDivider(container);
        addDivider(container);

        addHotApps(container);
    }

    private void addBanner(LinearLayout container)
    {
        bannerAds = new RecommendView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ResHelper.getDimension(R.dimen.apprecommend_item_height));

        bannerAds.setItems(RecommendManager.getInstance().getApps(RecommendType.AppsBanner));
        bannerAds.setListener(this);
        container.addView(bannerAds, params);

        addDivider(container);
    }

    private void addNativeAd(LinearLayout container)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        AdManager.getInstance().addBannerAd(container,params);
    }

    /**
     * Wraps the item in a MaterialRippleLayout for touch feedback and adds the wrapper with a
     * random width, so the rows end at different points.
     */
    private StrikeItemView addStrikeItem(LinearLayout container, String text, int id)
    {
        StrikeItemView item = new StrikeItemView(getContext(), id, text);
        item.setTitleTextSize(ResHelper.getDimension(R.dimen.livewallpaper_setting_item_text_size));
        item.setTitleColor(ResHelper.getColor(R.color.strike_text_color));
        item.setEnableDivider(false);

        item.setItemClickListener(this);
        strikeItems.add(item);

        MaterialRippleLayout rippleLayout = new MaterialRippleLayout(getContext());
        rippleLayout.addView(item, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 宽度在屏幕宽度的3/4到整屏之间随机
        int minWidth = ScreenInfo.screenWidth * 3 / 4;
        // Random.nextInt(n) returns 0 to n-1 and needs n > 0, so ScreenInfo.screenWidth must be
        // positive here. Example: width 1080 gives minWidth 810 and a row width from 810 to 1079.
        int width = minWidth + new Random().nextInt(ScreenInfo.screenWidth - minWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ResHelper.getDimension(R.dimen.livewallpaper_setting_item_height));

        container.addView(rippleLayout, params);

        return item;
    }

    private void addHotApps(LinearLayout container)
    {
        hotApps = new HotAppsView(getContext());
        hotApps.setListener(this);
        LinearLayout.LayoutParams hotLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hotLayout.gravity = Gravity.CENTER_HORIZONTAL;

        ArrayList<AppRecommend> apps = RecommendManager.getInstance().getApps(RecommendType.AppsHot);
        hotApps.setItems(apps);
        container.addView(hotApps, hotLayout);
    }

    /**
     * Dividers are blank views that only add vertical space of the group divider dimension.
     */
    private void addDivider(LinearLayout container)
    {
        View divider = new View(getContext());
        container.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResHelper.getDimension(R.dimen.livewallpaper_group_divider)));
    }

    public void startStrikeAnimation()
    {
        // Deferred by 150 through ThreadManager instead of run inline, so the animation begins
        // after this call returns.
        ThreadManager.postDelayed(2, new AnimateItemsTask(this), 150);
    }

    /**
     * Relies on the constructor having built bannerAds and hotApps, which populate always does.
     */
    public void refreshContent()
    {
        bannerAds.setItems(RecommendManager.getInstance().getApps(RecommendType.AppsBanner));
        hotApps.setItems(RecommendManager.getInstance().getApps(RecommendType.AppsHot));
    }

    @Override
    public void onItemClick(int id, int position, Object item)
    {
        // Any other id is ignored.
        if (id == 1004)
        {
            MessageDispatcher.getInstance().sendMessage(MessageIds.MORE_APPS);
        }
        else if (id == 1000)
        {
            MessageDispatcher.getInstance().sendMessage(MessageIds.APPLY_LIVE_WALLPAPER);
        }
        else if (id == 1001)
        {
            MessageDispatcher.getInstance().sendMessage(MessageIds.SHOW_PREVIEW_PANEL);
        }
    }

    @Override
    public void onRecommendClick(AppRecommend app)
    {
        // Null apps and empty links are ignored.
        if (app != null && !StringHelper.isEmpty(app.link))
        {
            AppHelper.openLink(getContext(), app.link);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // While the banner reports a touch, the scroll view does not intercept, so the gesture
        // stays with the banner instead of becoming a vertical scroll.
        boolean onBanner = false;
        if (bannerAds != null)
        {
            onBanner = bannerAds.isTouching();
        }

        if (onBanner)
        {
            return false;
        }
        else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
