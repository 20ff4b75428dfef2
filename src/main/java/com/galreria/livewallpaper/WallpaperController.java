/*
 * Central controller for the message-driven UI. Its constructor subscribes to a set of message ids
 * and the focus-changed event, and publishes itself as the static instance other classes reach
 * through getInstance. handleMessage covers the settings page and exit; onMessage covers sharing,
 * ads, recommendations, preview and applying the wallpaper. Each message becomes a window-stack
 * change or a call on an ad, recommendation or share helper. Applying the wallpaper sets
 * wallpaperPending, and the next focus gain uses it to schedule an ad. Screenshot sharing runs a
 * SaveBitmapTask and then a ShareTask, which share one JobResult.
 */
package com.galreria.livewallpaper;

import android.graphics.Bitmap;
import android.os.Message;

import com.galreria.ads.AdManager;
import com.galreria.apprecommend.RecommendLauncher;
import com.galreria.framework.ActivityHost;
import com.galreria.framework.BaseController;
import com.galreria.framework.BaseWindow;
import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.adapter.EventIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.share.ShareInfo;
import com.galreria.utils.AdHelper;
import com.galreria.utils.AppHelper;
import com.galreria.utils.JobResult;
import com.galreria.utils.ResHelper;
import com.galreria.utils.StringHelper;
import com.galreria.utils.ThreadManager;
import com.galreria.livewallpaper.tornado.R;

public class WallpaperController extends BaseController {
    /**
     * Created once in openLiveScreen and reused for every later show.
     */
    private LiveWallpaperSettingsPage liveScreen;
    /**
     * Set by applyLiveWallpaper and cleared on the next focus gain, whether or not it was set.
     */
    private boolean wallpaperPending = false;
    private AdHelper adHelper;
    /**
     * Overwritten by each construction, so getInstance and closeWindow use the most recently built
     * controller.
     */
    private static WallpaperController instance;

    static WallpaperController getInstance()
    {
        return instance;
    }
    
    public WallpaperController()
    {
        registerMessage(MessageIds.EXIT_APP);
        registerMessage(MessageIds.OPEN_MARKET);
        registerMessage(MessageIds.SHOW_SETTINGS_PAGE);
        registerMessage(MessageIds.SHARE);
        registerMessage(MessageIds.SHOW_INTERSTITIAL);
        registerMessage(MessageIds.SHOW_EXIT_DIALOG);
        registerMessage(MessageIds.MORE_APPS);
        registerMessage(MessageIds.REFRESH_WINDOW);
        registerMessage(MessageIds.RECOMMEND_APPS);
        registerMessage(MessageIds.SHOW_PREVIEW_PANEL);
        registerMessage(MessageIds.APPLY_LIVE_WALLPAPER);     
        
        EventCenter.getInstance().register(this, EventIds.FOCUS_CHANGED);
        
        instance = this;
    }

    /**
     * Closes the window.
     */
    static void closeWindow(BaseWindow window, boolean animated)
    {
        // Needs a controller to have been constructed first; until then instance is null.
        instance.windowManager.popWindow(window, animated);
    }

    public void runStartup()
    {        
        new SecureStartupChain().start();
    }

    public void onIdle()
    {
        
    }
  
    @Override
    public void onPageRemoved(BaseWindow page)
    {
        // When the settings page is the top window at this point, the activity is finished instead
        // of the default page-removal handling.
        if(windowManager.getTopWindow() instanceof LiveWallpaperSettingsPage)
        {
            activityHost.getActivity().finish();
        }
        else
        {
            super.onPageRemoved(page);
        }
    }
    
    @Override
    public boolean onPageShown(BaseWindow page)
    {
        // Only while the root window is current; the AdHelper is created on first use and shown
        // again on every such call.
        if(getCurrentWindow() == windowManager.getRootWindow())
        {
            if(adHelper == null)
            {
                adHelper = new AdHelper(context);
            }
            adHelper.show();
        }

        return super.onPageShown(page);
    }
    
    @Override
    public Object handleMessage(Message msg)
    {
        if(msg.what == MessageIds.SHOW_SETTINGS_PAGE)
        {
            openLiveScreen();
        }
        else if(msg.what == MessageIds.EXIT_APP)
        {
            ActivityHost host = ActivityHost.getInstance();
            if(host != null)
            {
                host.getActivity().finish();
            }
        }

        // Both handled cases still pass the message on to the base handler.
        return super.handleMessage(msg);
    }
    
    private void openLiveScreen()
    {
        if(liveScreen == null)
        {
            liveScreen = new LiveWallpaperSettingsPage(context,this);
        }
        
        windowManager.showWindow(liveScreen);        
    }
    
    private void refreshScreen()
    {
        getCurrentWindow();
    }
    
    @Override
    public void onMessage(Message msg)
    {
        if (msg.what == MessageIds.SHARE)
        {
            shareScreenshot();
        }
        else if (msg.what == MessageIds.OPEN_MARKET)
        {
            AppHelper.openMarket(context);
        }
        else if (msg.what == MessageIds.MORE_APPS)
        {
            RecommendLauncher.launchMoreApps(context);
        }
        else if (msg.what == MessageIds.RECOMMEND_APPS)
        {
            RecommendLauncher.launchRecommendApps(context);
        }
        else if (msg.what == MessageIds.SHOW_INTERSTITIAL)
        {
            // arg1 and arg2 carry two flags, each counted true only when it is exactly 1.
            boolean showDirectly = (msg.arg1 == 1);
            boolean shouldShow = (msg.arg2 == 1);
            AdManager.getInstance().showInterstitial(showDirectly,shouldShow);
        }
        else if (msg.what == MessageIds.REFRESH_WINDOW)
        {
            refreshScreen();
        }
        else if (msg.what == MessageIds.SHOW_EXIT_DIALOG)
        {
            AdManager.getInstance().showExitDialog();
        }
        else if(msg.what == MessageIds.SHOW_PREVIEW_PANEL)
        {
            openPreviewPanel();
        }
        else if(msg.what == MessageIds.APPLY_LIVE_WALLPAPER)
        {
            applyLiveWallpaper();
        }          
    }
    
    private void applyLiveWallpaper()
    {
        // Set before AppHelper.setLiveWallpaper is called, so the next focus gain sees it and
        // schedules the ad.
        wallpaperPending = true;
        AdManager.getInstance().ensureLoaded();
        AppHelper.setLiveWallpaper(context,LiveWallpaperService.class,false);       
    }
    
    private void openPreviewPanel()
    {
        BaseWindow page = getCurrentWindow();
        // Skips the push when a preview panel is already current, so repeated clicks do not stack
        // duplicates.
        if(!(page instanceof WallpaperPreviewPanel))
        {
            WallpaperPreviewPanel panel = new WallpaperPreviewPanel(context,this);
            windowManager.pushWindow(panel);
        }
    }

    private void shareScreenshot()
    {
        final JobResult holder = new JobResult();

        BaseWindow page = getCurrentWindow();
        if (page != null)
        {
            Bitmap screenShot = page.getScreenshot(null);
            if (screenShot != null)
            {
                // ShareTask reads the path that SaveBitmapTask writes into the same holder, so it
                // depends on running after it. Nothing is shared when there is no current window
                // or no screenshot.
                ThreadManager.post(1, new SaveBitmapTask(this, holder, screenShot), new ShareTask(this, holder));
            }
        }
    }

    void shareWithImage(String path)
    {
        // The link points to this package's store page, built from the running package name.
        String marketUrl = "market://details?id=" + context.getPackageName();
        ShareInfo info = ShareInfo.create();
        String title = ResHelper.getString(R.string.app_name);
        info.setTitle(title);
        info.setUrl(marketUrl);

        String extra = ResHelper.getString(R.string.share_content);
        if (StringHelper.isNotEmpty(extra))
        {
            // replaceAll treats its first argument as a regex; this placeholder has no special
            // characters, so every literal occurrence becomes the app name.
            extra = extra.replaceAll("#app_name#", title);
        }
        info.setContent(extra);

        // An empty or null path gives a text-only share; any other path is shared as an image.
        if (StringHelper.isEmpty(path))
        {
            info.setMimeType("text/plain");
        }
        else
        {
            info.setMimeType("image/*");
        }

        info.setFilePath(path);

        Message msg = Message.obtain();
        msg.what = MessageIds.SHARE_INTENT;
        msg.obj = info.build();
        // The built share data is sent as a SHARE_INTENT message rather than started here.
        messageDispatcher.sendMessage(msg);
    }

    private void onFocusChanged(boolean hasFocus)
    {
        if(hasFocus)
        {
            if(wallpaperPending)
            {
                AdManager.getInstance().scheduleShow(true, true);
            }
            
            wallpaperPending = false;
        }
    }
    
    @Override
    public void onEvent(Event event)
    {
        super.onEvent(event);

        if (event.id == EventIds.FOCUS_CHANGED)
        {
            // The cast unboxes event.data, so FOCUS_CHANGED events must carry a non-null Boolean.
            onFocusChanged((Boolean) event.data);               
        }
    } 
}
