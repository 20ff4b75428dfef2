/*
 * Reveals a banner once its ad has loaded. AdManager.addBannerAd adds each banner hidden and
 * attaches this listener, whose onAdLoaded makes that view visible.
 */
package com.galreria.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class BannerLoadListener
  extends AdListener
{
  final AdManager manager;
  final AdView adView;
  
  BannerLoadListener(AdManager manager, AdView adView)
  {
    this.manager = manager;
    this.adView = adView;
  }
  
  @Override
  public void onAdLoaded()
  {
    super.onAdLoaded();
    this.adView.setVisibility(View.VISIBLE);
  }
}
