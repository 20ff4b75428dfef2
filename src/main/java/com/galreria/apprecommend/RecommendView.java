/*
 * Shows a list of app recommendations as a paged carousel that flips to the next page every 4000
 * ms. setItems rebuilds one RecommendItemView per item in the TabPager and restarts the timer.
 * RecommendRotateTask does the flipping and reschedules itself, TabPagerListener pauses it while
 * the user drags, and STATE_CHANGED events switch it on or off. The detached flag, set by the
 * window callbacks, blocks every restart while the view is off the window.
 */
package com.galreria.apprecommend;

import android.content.Context;
import android.widget.FrameLayout;

import com.galreria.framework.R;
import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.EventObserver;
import com.galreria.framework.adapter.EventIds;
import com.galreria.utils.ScreenInfo;
import com.galreria.utils.ResHelper;
import com.galreria.widget.TabPager;

import java.util.ArrayList;

public class RecommendView
  extends FrameLayout
  implements EventObserver
{
  /**
   * RecommendRotateTask counts pages from this list, so it must match the pager's children.
   */
  ArrayList<AppRecommend> items = new ArrayList<>();
  TabPager pager;
  OnRecommendClickListener listener;
  boolean detached = false;
  boolean touching = false;
  private Runnable autoScrollRunnable = new RecommendRotateTask(this);
  private int itemWidth;
  private int itemHeight;
  
  public RecommendView(Context context, int itemWidth, int itemHeight)
  {
    super(context);
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
    this.pager = new TabPager(getContext());
    this.pager.setScrollListener(new TabPagerListener(this));
    addView(this.pager, new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight));
    this.detached = false;
  }
  
  public RecommendView(Context context)
  {
    this(context, ScreenInfo.screenWidth, ResHelper.getDimension(R.dimen.apprecommend_item_height));
  }
  
  public void setListener(OnRecommendClickListener listener)
  {
    this.listener = listener;
  }
  
  public void setItems(ArrayList<AppRecommend> list)
  {
    if ((list == null) || (list.size() == 0)) {
      // Null or empty input keeps the current pages and timer as they are.
      return;
    }
    this.pager.removeAllViewsInLayout();
    for (int i = 0; i < list.size(); i++)
    {
      AppRecommend item = list.get(i);
      RecommendItemView itemView = new RecommendItemView(this, getContext());
      itemView.bind(item, this.itemWidth, this.itemHeight);
      itemView.setOnClickListener(new RecommendClickListener(this, item));
      this.pager.addView(itemView);
    }
    // Replaced after the new pages are built, so items and the pager's children hold the same
    // count.
    this.items.clear();
    this.items.addAll(list);
    startAutoScroll();
  }
  
  public boolean isTouching()
  {
    return this.touching;
  }
  
  final void startAutoScroll()
  {
    if (!this.detached)
    {
      // Removing first keeps at most one rotation pending, so repeated calls only push it 4000 ms
      // later.
      stopAutoScroll();
      postDelayed(this.autoScrollRunnable, 4000L);
    }
  }
  
  final void stopAutoScroll()
  {
    removeCallbacks(this.autoScrollRunnable);
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    this.detached = false;
    startAutoScroll();
    EventCenter.getInstance().register(this, EventIds.STATE_CHANGED);
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    this.detached = true;
    stopAutoScroll();
    EventCenter.getInstance().unregister(this, EventIds.STATE_CHANGED);
  }
  
  @Override
  public void onEvent(Event event)
  {
    // Events whose data is not a Boolean are ignored.
    if ((event.id == EventIds.STATE_CHANGED) && ((event.data instanceof Boolean)))
    {
      boolean enabled = (Boolean)event.data;
      if (enabled) {
        startAutoScroll();
      } else {
        stopAutoScroll();
      }
    }
  }
}
