/*
 * Static helpers for the recommend code: debug logs under the AppRecommend tag, and stats events
 * for decode errors, download errors and clicks, the click event's name carrying the app id.
 */
package com.galreria.apprecommend;

import android.content.Context;
import android.util.Log;

import com.galreria.stats.StatsHelper;
import com.galreria.utils.StringHelper;

public class RecommendHelper
{
  public static void log(String message)
  {
    Log.d("AppRecommend", message);
  }
  
  public static void onDecodeError(Context context)
  {
    StatsHelper.onEvent("recommendDecodeError");
  }
  
  public static void onDownloadError(Context context)
  {
    StatsHelper.onEvent("recommendDownloadError");
  }
  
  public static void reportClick(String appId)
  {
    StatsHelper.onEvent("recommendClick " + appId);
  }
  
  /** The title when titleOnly, else the description, or the title when there is none. */
  public static String getDisplayText(Context context, AppRecommend item, boolean titleOnly)
  {
    // optString gives an empty string for a missing desc, so the isEmpty test covers both an
    // absent and a blank description.
    if (titleOnly || StringHelper.isEmpty(item.desc)) {
      return item.title;
    }
    return item.desc;
  }
}
