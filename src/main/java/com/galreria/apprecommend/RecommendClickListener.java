/*
 * Handles a tap on one recommendation item. The click is always reported first, and then a
 * listener set on the RecommendView takes over. Without a listener, only items with openType 1
 * open the app, and other items do nothing more.
 */
package com.galreria.apprecommend;

import android.view.View;

import com.galreria.utils.AppHelper;

class RecommendClickListener
  implements View.OnClickListener
{
  final RecommendView recommendView;
  final AppRecommend item;
  
  RecommendClickListener(RecommendView recommendView, AppRecommend item)
  {
    this.recommendView = recommendView;
    this.item = item;
  }
  
  @Override
  public void onClick(View view)
  {
    RecommendHelper.reportClick(this.item.appId);
    if (this.recommendView.listener != null) {
      this.recommendView.listener.onRecommendClick(this.item);
    } else if (this.item.openType == 1) {
      AppHelper.openApp(this.recommendView.getContext(), this.item.appId);
    }
  }
}
