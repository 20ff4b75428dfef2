/*
 * Receives the item behind a tapped recommendation cell from HotAppsView.
 */
package com.galreria.apprecommend;

public interface OnRecommendClickListener
{
  void onRecommendClick(AppRecommend app);
}
