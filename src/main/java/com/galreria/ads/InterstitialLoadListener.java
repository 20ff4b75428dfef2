/*
 * Finishes a pending interstitial show when the ad finishes loading. If shouldShow was set, it
 * shows the ad directly or through AdManager's confirm dialog; otherwise the ad just stays loaded.
 */
package com.galreria.ads;

import com.google.android.gms.ads.AdListener;

class InterstitialLoadListener
  extends AdListener
{
  final AdManager manager;
  final boolean shouldShow;
  final boolean showDirectly;
  
  /**
   * Takes shouldShow before showDirectly, the reverse of the parameter order in
   * AdManager.loadInterstitial.
   */
  InterstitialLoadListener(AdManager manager, boolean shouldShow, boolean showDirectly)
  {
    this.manager = manager;
    this.shouldShow = shouldShow;
    this.showDirectly = showDirectly;
  }
  
  @Override
  public void onAdLoaded()
  {
    super.onAdLoaded();
    if (this.shouldShow)
    {
      if (this.showDirectly) {
        this.manager.interstitialAd.show();
      } else {
        this.manager.showSettingsAdDialog();
      }
    }
  }
}
