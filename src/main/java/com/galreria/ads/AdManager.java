/*
 * Keeps one process-wide ad manager that owns a lazily created interstitial ad and a list of
 * banner views. Callers must call init before getInstance, which throws otherwise, and release
 * destroys the banners and drops the instance. For an interstitial, showInterstitial or
 * scheduleShow either shows a loaded ad at once or behind a confirm dialog. An ad that is not
 * loaded is requested with an InterstitialLoadListener carrying the same two flags, and that
 * listener finishes the show once the ad loads. Banners go into a BannerContainer, start hidden,
 * and are paused, resumed and destroyed together.
 */
package com.galreria.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galreria.framework.R;
import com.galreria.utils.ResHelper;
import com.galreria.utils.ThreadManager;
import com.galreria.widget.dialog.PromptDialog;

import java.util.ArrayList;

public class AdManager
{
  private static AdManager instance;
  private Context context;
  /**
   * Read directly by AdCancelListener and InterstitialLoadListener; it stays null until
   * ensureInterstitial first runs.
   */
  InterstitialAd interstitialAd;
  private boolean destroyed = false;
  private ArrayList<AdView> bannerViews = new ArrayList<>();
  
  public AdManager(Context context)
  {
    this.context = context;
  }
  
  public static void init(Context context)
  {
    instance = new AdManager(context);
  }
  
  public static void release()
  {
    if (instance != null) {
      instance.destroyBanners();
    }
    instance = null;
  }
  
  public static AdManager getInstance()
  {
    if (instance == null) {
      throw new IllegalAccessError("should init first");
    }
    return instance;
  }
  
  public void preload()
  {
    ensureInterstitial();
    loadInterstitial(false, false);
  }
  
  private void ensureInterstitial()
  {
    if (this.interstitialAd == null)
    {
      this.interstitialAd = new InterstitialAd(this.context);
      this.interstitialAd.setAdUnitId(ResHelper.getString(R.string.interstitial_ad_unit_id));
    }
  }
  
  public void loadInterstitial(boolean showDirectly, boolean shouldShow)
  {
    ensureInterstitial();
    AdRequest request = new AdRequest.Builder().build();
    // Each call installs a fresh listener with this call's flags, so the flags of the latest
    // request decide what happens when loading finishes.
    this.interstitialAd.setAdListener(new InterstitialLoadListener(this, shouldShow, showDirectly));
    this.interstitialAd.loadAd(request);
  }
  
  final void showSettingsAdDialog()
  {
    ensureInterstitial();
    // Shows nothing unless the ad has already loaded.
    if (this.interstitialAd.isLoaded())
    {
      PromptDialog dialog = new PromptDialog(this.context);
      dialog.setMessage(ResHelper.getString(R.string.settings_ad_coming));
      dialog.addCancelButton();
      // Confirm uses id 144470, the id AdCancelListener checks before showing the ad; every other
      // button counts as a cancel.
      dialog.addConfirmButton(144470);
      dialog.setOnDialogClickListener(new AdCancelListener(this));
      dialog.setOnDialogEventListener(new DialogKeyListener(this));
      dialog.show();
    }
  }
  
  public void showInterstitial(boolean showDirectly, boolean shouldShow)
  {
    try
    {
      ensureInterstitial();
      if (this.interstitialAd.isLoaded())
      {
        if (showDirectly) {
          this.interstitialAd.show();
        } else {
          showSettingsAdDialog();
        }
      }
      else {
        // Not loaded yet: start a load whose listener repeats this decision with the same flags
        // once the ad arrives.
        loadInterstitial(showDirectly, shouldShow);
      }
    }
    catch (Exception e)
    {
      // Any failure is only printed, and the caller gets no signal.
      e.printStackTrace();
    }
  }
  
  public BannerContainer addBannerAd(ViewGroup parent, ViewGroup.LayoutParams params)
  {
    BannerContainer container = new BannerContainer(this.context);
    parent.addView(container, params);
    AdView adView = new AdView(this.context);
    // Stays hidden until BannerLoadListener sees the ad load, so a failed load takes no layout
    // space.
    adView.setVisibility(View.GONE);
    adView.setAdSize(AdSize.SMART_BANNER);
    adView.setAdUnitId(ResHelper.getString(R.string.banner_ad_unit_id));
    container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    this.bannerViews.add(adView);
    // Re-arms destroyBanners so the new banner is destroyed on its next call.
    this.destroyed = false;
    AdRequest request = new AdRequest.Builder().build();
    adView.setAdListener(new BannerLoadListener(this, adView));
    adView.loadAd(request);
    return container;
  }
  
  public void pauseBanners()
  {
    for (AdView adView : this.bannerViews) {
      adView.pause();
    }
  }
  
  public void resumeBanners()
  {
    for (AdView adView : this.bannerViews) {
      adView.resume();
    }
  }
  
  public void destroyBanners()
  {
    // The destroyed flag ensures the views are destroyed at most once; a banner added later
    // clears it again. The list is still cleared on every call.
    if (!this.destroyed)
    {
      for (AdView adView : this.bannerViews) {
        adView.destroy();
      }
    }
    this.bannerViews.clear();
    this.destroyed = true;
  }
  
  public void ensureLoaded()
  {
    ensureInterstitial();
    if (!this.interstitialAd.isLoaded()) {
      loadInterstitial(false, false);
    }
  }
  
  public void scheduleShow(boolean showDirectly, boolean shouldShow)
  {
    ensureLoaded();
    // After 400 ms when shouldShow is true, or 500 ms otherwise, AdRetryTask calls
    // showInterstitial with the same flags. If the load begun by ensureLoaded has finished by
    // then, the ad is shown; otherwise another load starts.
    ThreadManager.postDelayed(2, new AdRetryTask(this, showDirectly, shouldShow), shouldShow ? 400 : 500);
  }
  
  public void showExitDialog()
  {
    PromptDialog dialog = new PromptDialog(this.context);
    dialog.setTitle(R.string.settings_ad);
    dialog.setMessageRes(R.string.settings_ad_context);
    dialog.addButton(144471, ResHelper.getString(R.string.cancel));
    dialog.show();
  }
}
