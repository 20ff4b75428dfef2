/*
 * Opens the more-apps or recommend-apps address, each read from a string resource, through
 * AppHelper.openLink with the caller's context.
 */
package com.galreria.apprecommend;

import android.content.Context;

import com.galreria.framework.R;
import com.galreria.utils.AppHelper;
import com.galreria.utils.ResHelper;

public class RecommendLauncher
{
  public static void launchMoreApps(Context context)
  {
    AppHelper.openLink(context, ResHelper.getString(R.string.more_apps_url));
  }
  
  public static void launchRecommendApps(Context context)
  {
    AppHelper.openLink(context, ResHelper.getString(R.string.recommend_apps_url));
  }
}
