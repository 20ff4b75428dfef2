/*
 * Handles button clicks on the interstitial prompt dialog. The confirm button shows the
 * interstitial, which was already loaded, and any other button is logged as an "adsCancel" stats
 * event.
 */
package com.galreria.ads;

import com.galreria.stats.StatsHelper;
import com.galreria.widget.dialog.BaseDialog;
import com.galreria.widget.dialog.OnDialogClickListener;

class AdCancelListener
  implements OnDialogClickListener
{
  final AdManager manager;
  
  AdCancelListener(AdManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public boolean onDialogClick(BaseDialog dialog, int id, Object data)
  {
    if (id == 144470) {
      this.manager.interstitialAd.show();
    } else {
      StatsHelper.onEvent("adsCancel");
    }
    return false;
  }
}
