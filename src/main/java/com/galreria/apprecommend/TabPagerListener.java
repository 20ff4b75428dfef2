/*
 * Pauses the carousel's auto-scroll while the user drags. touching becomes true once the pager
 * reports dragging during a scroll. When the scroll ends, the timer restarts only if touching was
 * set, and touching is then cleared.
 */
package com.galreria.apprecommend;

import com.galreria.widget.OnTabPagerScrollListener;

class TabPagerListener
  implements OnTabPagerScrollListener
{
  final RecommendView recommendView;
  
  TabPagerListener(RecommendView recommendView)
  {
    this.recommendView = recommendView;
  }
  
  @Override
  public void onScroll(int from, int to)
  {
    if (!this.recommendView.touching) {
      this.recommendView.touching = this.recommendView.pager.isDragging();
    }
    if (this.recommendView.touching) {
      this.recommendView.stopAutoScroll();
    }
  }
  
  @Override
  public void onScrollEnd(int from, int to)
  {
    // Scrolls started in code leave touching false, so they restart nothing here.
    if (this.recommendView.touching) {
      this.recommendView.startAutoScroll();
    }
    this.recommendView.touching = false;
  }
  
  @Override
  public void onTabSelected(int from, int to) {}
  
  @Override
  public boolean isLocked()
  {
    return false;
  }
}
