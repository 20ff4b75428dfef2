/*
 * Builds one page of the recommendation carousel: a centre-cropped image filling the frame, with
 * two text views over its bottom edge. The title is a wrap-content label at bottom-left inside
 * margins. The description is a full-width strip of fixed height with its own background colour.
 * bind stores the item, queues its image work through ThreadManager and shows the item's text in
 * at most one of the two views, chosen by textStyle. When detached, the view recycles any bitmap
 * it holds.
 */
package com.galreria.apprecommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galreria.framework.R;
import com.galreria.utils.ResHelper;
import com.galreria.utils.StringHelper;
import com.galreria.utils.ThreadManager;

class RecommendItemView
  extends FrameLayout
{
  final RecommendView recommendView;
  ImageView imageView;
  private AppRecommend item;
  private TextView titleView;
  private TextView descView;
  /**
   * Recycled in onDetachedFromWindow; nothing in this class assigns it.
   */
  Bitmap bitmap;
  
  public RecommendItemView(RecommendView recommendView, Context context)
  {
    super(context);
    this.recommendView = recommendView;
    this.imageView = new ImageView(getContext());
    this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    addView(this.imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    this.titleView = new TextView(getContext());
    this.titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResHelper.getDimension(R.dimen.apprecommend_bottom_banner_textsize));
    this.titleView.setTextColor(ResHelper.getColor(R.color.apprecommend_bottom_banner_text_color));
    FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    titleParams.leftMargin = ResHelper.getDimension(R.dimen.apprecommend_content_marginLeft);
    titleParams.rightMargin = ResHelper.getDimension(R.dimen.apprecommend_content_marginRight);
    titleParams.bottomMargin = ResHelper.getDimension(R.dimen.apprecommend_content_marginBottom);
    titleParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
    addView(this.titleView, titleParams);
    int padding = ResHelper.getDimension(R.dimen.apprecommend_bottom_banner_marginHorizontal);
    this.descView = new TextView(getContext());
    this.descView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    this.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResHelper.getDimension(R.dimen.apprecommend_bottom_banner_textsize));
    this.descView.setTextColor(ResHelper.getColor(R.color.apprecommend_bottom_banner_text_color));
    this.descView.setBackgroundColor(ResHelper.getColor(R.color.apprecommend_bottom_banner_bg_color));
    this.descView.setPadding(padding, 0, padding, 0);
    FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResHelper.getDimension(R.dimen.apprecommend_bottom_banner_height));
    descParams.gravity = Gravity.BOTTOM;
    addView(this.descView, descParams);
  }
  
  public void bind(AppRecommend item, int width, int height)
  {
    this.item = item;
    // LoadItemImageTask gets the target width and height, and ThreadManager receives it together
    // with ShowItemImageTask under selector 1. The text below is set immediately, within this
    // call.
    ThreadManager.post(1, new LoadItemImageTask(this, item, width, height), new ShowItemImageTask(this));
    String text = RecommendHelper.getDisplayText(getContext(), item, false);
    // With no text both labels are hidden; INVISIBLE rather than GONE, so they keep their layout
    // space.
    if (StringHelper.isEmpty(text))
    {
      this.descView.setVisibility(View.INVISIBLE);
      this.titleView.setVisibility(View.INVISIBLE);
    }
    else if (item.textStyle == 1)
    {
      this.descView.setVisibility(View.VISIBLE);
      this.titleView.setVisibility(View.INVISIBLE);
      this.descView.setText(text);
    }
    else
    {
      this.titleView.setVisibility(View.VISIBLE);
      this.descView.setVisibility(View.INVISIBLE);
      this.titleView.setText(text);
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (this.bitmap != null)
    {
      // A recycled bitmap can no longer be drawn, so a view that is reattached later needs its
      // image set again.
      this.bitmap.recycle();
      System.gc();
    }
  }
}
