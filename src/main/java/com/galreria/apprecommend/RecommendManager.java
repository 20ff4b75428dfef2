/*
 * One process-wide instance, replaced by each init and dropped by release, so getInstance is null
 * before init and after release. The worker half fills two local lists, and only the second
 * runnable copies them into the instance and dispatches CONTENT_UPDATE, so getApps shows items
 * only from that event on. Because fetch catches its own errors, the update is dispatched even
 * when the list could not be read.
 */
package com.galreria.apprecommend;

import android.content.Context;

import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.R;
import com.galreria.framework.adapter.EventIds;
import com.galreria.utils.ResHelper;
import com.galreria.utils.ThreadManager;
import com.galreria.utils.file.StreamUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the recommended apps from the URL in recommend_url on the worker queue, downloads their
 * images into the cache folder, then dispatches CONTENT_UPDATE on the main thread.
 */
public class RecommendManager
{
  /**
   * Set before the fetch is posted, so getInstance works at once while its lists are still empty.
   */
  private static RecommendManager instance;
  private final Context context;
  /**
   * Written only by init's second runnable, which appends to them; nothing here ever clears them.
   */
  private final ArrayList<AppRecommend> banners = new ArrayList<>();
  private final ArrayList<AppRecommend> hotApps = new ArrayList<>();
  
  private RecommendManager(Context context)
  {
    this.context = context;
  }
  
  public static void init(Context context)
  {
    final RecommendManager manager = new RecommendManager(context);
    instance = manager;
    // The address is read on the calling thread, before the work is posted.
    final String url = ResHelper.getString(R.string.recommend_url);
    final ArrayList<AppRecommend> fetchedBanners = new ArrayList<>();
    final ArrayList<AppRecommend> fetchedHot = new ArrayList<>();
    ThreadManager.post(1, new Runnable()
    {
      @Override
      public void run()
      {
        manager.fetch(url, fetchedBanners, fetchedHot);
      }
    }, new Runnable()
    {
      @Override
      public void run()
      {
        // A failed fetch leaves the local lists empty or partly filled, and whatever is there is
        // added here just the same.
        manager.banners.addAll(fetchedBanners);
        manager.hotApps.addAll(fetchedHot);
        EventCenter.getInstance().dispatch(Event.obtain(EventIds.CONTENT_UPDATE));
      }
    });
  }
  
  public static RecommendManager getInstance()
  {
    return instance;
  }
  
  public static void release()
  {
    instance = null;
  }
  
  /** The items of that type whose image is loaded. */
  public ArrayList<AppRecommend> getApps(RecommendType type)
  {
    ArrayList<AppRecommend> apps = new ArrayList<>();
    // Any type other than AppsBanner reads the hot list and its icon flag; the returned list is
    // new on each call.
    for (AppRecommend item : type == RecommendType.AppsBanner ? banners : hotApps)
    {
      // E.g. a fetched hot app whose iconLoaded is false is left out, so it never appears in
      // HotAppsView.
      if (type == RecommendType.AppsBanner ? item.bannerLoaded : item.iconLoaded) {
        apps.add(item);
      }
    }
    return apps;
  }
  
  private void fetch(String url, ArrayList<AppRecommend> fetchedBanners, ArrayList<AppRecommend> fetchedHot)
  {
    HttpURLConnection connection = null;
    InputStream in = null;
    try
    {
      URL base = new URL(url);
      connection = (HttpURLConnection) base.openConnection();
      // 30 s to connect and 30 s for each read wait; a timeout throws and ends up in the catch
      // below like any other error.
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(30000);
      in = connection.getInputStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int read;
      // The whole body is gathered in memory before any of it is parsed.
      while ((read = in.read(buffer)) != -1) {
        body.write(buffer, 0, read);
      }
      // A body that is not a JSON object throws here, and the fetch ends with nothing added to
      // either list.
      JSONObject list = new JSONObject(body.toString("UTF-8"));
      // Images go under the app's cache directory, in files named from appId plus .icon or
      // .banner.
      File folder = new File(context.getCacheDir(), "apprecommend");
      ImageDownloader downloader = new ImageDownloader(context);
      // The banner array is parsed fully before the hot one, so an error in hot still keeps all
      // the banners; optJSONArray gives null for a missing key, which parse treats as empty.
      parse(list.optJSONArray("banner"), base, folder, downloader, fetchedBanners);
      parse(list.optJSONArray("hot"), base, folder, downloader, fetchedHot);
    }
    catch (Exception e)
    {
      RecommendHelper.log("recommend list error " + e);
    }
    finally
    {
      // Checked because an exception in new URL or openConnection leaves no connection to
      // disconnect.
      if (connection != null) {
        connection.disconnect();
      }
      StreamUtils.closeQuietly(in);
    }
  }
  
  private static void parse(JSONArray array, URL base, File folder, ImageDownloader downloader, ArrayList<AppRecommend> out) throws Exception
  {
    // The null test lives in the loop condition, so a missing array simply yields no items.
    for (int i = 0; array != null && i < array.length(); i++)
    {
      JSONObject json = array.getJSONObject(i);
      AppRecommend item = new AppRecommend();
      // Missing keys give empty strings and 0 instead of failing; two items with the same appId
      // get the same cache file paths.
      item.appId = json.optString("appId");
      item.title = json.optString("title");
      item.desc = json.optString("desc");
      item.link = json.optString("link");
      item.openType = json.optInt("openType");
      item.textStyle = json.optInt("textStyle");
      if (json.has("iconUrl"))
      {
        // Addresses in the list are relative to the list's own URL.
        item.iconUrl = new URL(base, json.getString("iconUrl")).toString();
        item.iconPath = new File(folder, item.appId + ".icon").getAbsolutePath();
      }
      // Resolved against the list's URL like the icon; a malformed address throws and stops this
      // array and any array after it.
      if (json.has("bannerUrl"))
      {
        item.bannerUrl = new URL(base, json.getString("bannerUrl")).toString();
        item.bannerPath = new File(folder, item.appId + ".banner").getAbsolutePath();
      }
      // Each item is added after downloadImages returns, whatever the outcome of its downloads,
      // unless it throws; getApps later hides items whose flags are not set.
      downloader.downloadImages(item);
      out.add(item);
    }
  }
}
