/*
 * Advances the carousel one page per run. A detached view stops the cycle, and an empty list ends
 * it without rescheduling. Otherwise the next page is shown and the run is rescheduled.
 */
package com.galreria.apprecommend;

class RecommendRotateTask
  implements Runnable
{
  final RecommendView recommendView;
  
  RecommendRotateTask(RecommendView recommendView)
  {
    this.recommendView = recommendView;
  }
  
  @Override
  public void run()
  {
    if (this.recommendView.detached)
    {
      this.recommendView.stopAutoScroll();
    }
    else
    {
      if (!this.recommendView.items.isEmpty())
      {
        int tab = this.recommendView.pager.getCurrentTabIndex();
        int count = this.recommendView.items.size();
        // With 3 items, page 2 wraps to 0 without animation, while page 0 moves to 1 with
        // animation.
        if (tab == count - 1) {
          tab = 0;
        } else {
          tab++;
        }
        if (tab < count)
        {
          // wrapping back to the first item is not animated
          boolean animate = tab != 0;
          this.recommendView.pager.scrollToTab(tab, animate);
        }
        this.recommendView.startAutoScroll();
      }
    }
  }
}
