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
        // Advances one page, and wraps from the last page to index 0.
        int i = this.recommendView.pager.getCurrentTabIndex();
        int j = this.recommendView.items.size();
        if (i == j - 1) {
          i = 0;
        } else {
          i++;
        }
        if (i < j)
        {
          // wrapping back to the first item is not animated
          boolean animate = i != 0;
          this.recommendView.pager.scrollToTab(i, animate);
        }
        // Reschedules itself, which keeps the rotation going while items exist.
        this.recommendView.startAutoScroll();
      }
    }
  }
}
