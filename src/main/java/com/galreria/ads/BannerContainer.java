/*
 * A frame layout with only the context constructor; it adds no layout rules or behaviour of its
 * own.
 */
package com.galreria.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds one banner.
 */
public class BannerContainer
  extends FrameLayout
{
  public BannerContainer(Context context)
  {
    super(context);
  }
}
