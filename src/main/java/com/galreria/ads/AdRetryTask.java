/*
 * Defers an interstitial show: scheduleShow posts it with a delay, and running it calls
 * showInterstitial with the two flags captured when it was scheduled.
 */
package com.galreria.ads;

class AdRetryTask
  implements Runnable
{
  final AdManager manager;
  final boolean showDirectly;
  final boolean shouldShow;
  
  AdRetryTask(AdManager manager, boolean showDirectly, boolean shouldShow)
  {
    this.manager = manager;
    this.showDirectly = showDirectly;
    this.shouldShow = shouldShow;
  }
  
  @Override
  public void run()
  {
    this.manager.showInterstitial(this.showDirectly, this.shouldShow);
  }
}
