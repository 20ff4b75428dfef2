/*
 * Makes sure a recommendation's icon and banner images exist on local storage, downloading any
 * that are missing. An image already at its path counts as loaded. Otherwise the URL is fetched
 * and the bytes are checked by decoding them as a bitmap, and only decodable bytes are written to
 * the path and mark the image loaded. Download and decode failures are reported through
 * RecommendHelper and leave the loaded flag false. One 8192-byte scratch array is reused by every
 * download, so one instance must not download on two threads at once.
 */
package com.galreria.apprecommend;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.galreria.utils.StringHelper;
import com.galreria.utils.file.FileUtils;
import com.galreria.utils.file.StreamUtils;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.ByteArrayBuffer;

class ImageDownloader
{
  private Context context;
  private byte[] sharedBuffer;
  
  ImageDownloader(Context context)
  {
    this.context = context;
  }
  
  public void downloadImages(AppRecommend info)
  {
    File file;
    // Skipped entirely, leaving iconLoaded untouched, when the item has no icon or no local path.
    if ((info.hasIcon()) && (StringHelper.isNotEmpty(info.iconPath)))
    {
      file = new File(info.iconPath);
      if (!file.exists())
      {
        RecommendHelper.log("icon file donot exits");
        // Cleared before the attempt so that any failure below leaves it false.
        info.iconLoaded = false;
        if (StringHelper.isNotEmpty(info.iconUrl))
        {
          byte[] iconBytes = download(info.iconUrl);
          if (iconBytes != null)
          {
            // Decoding serves only as a validity check: the decoded bitmap is dropped and the raw
            // bytes are saved.
            if (BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length) != null)
            {
              info.iconLoaded = true;
              saveToFile(file, iconBytes);
              RecommendHelper.log("icon get success");
            }
            else
            {
              RecommendHelper.onDecodeError(this.context);
              RecommendHelper.log("icon decode error");
            }
          }
          else
          {
            RecommendHelper.onDownloadError(this.context);
            RecommendHelper.log("icon get error");
          }
        }
        else
        {
          RecommendHelper.log("iconUrl is empty");
        }
      }
      else
      {
        RecommendHelper.log("icon file has exits");
        info.iconLoaded = true;
      }
    }
    // Same steps as for the icon, using the banner fields.
    if ((info.hasBanner()) && (StringHelper.isNotEmpty(info.bannerPath)))
    {
      file = new File(info.bannerPath);
      if (!file.exists())
      {
        RecommendHelper.log("banner file donot exits");
        info.bannerLoaded = false;
        if (StringHelper.isNotEmpty(info.bannerUrl))
        {
          byte[] bannerBytes = download(info.bannerUrl);
          if (bannerBytes != null)
          {
            if (BitmapFactory.decodeByteArray(bannerBytes, 0, bannerBytes.length) != null)
            {
              info.bannerLoaded = true;
              saveToFile(file, bannerBytes);
              RecommendHelper.log("banner get success");
            }
            else
            {
              RecommendHelper.onDecodeError(this.context);
              RecommendHelper.log("banner decode error");
            }
          }
          else
          {
            RecommendHelper.onDownloadError(this.context);
            RecommendHelper.log("banner get error");
          }
        }
        else
        {
          RecommendHelper.log("bannerUrl is empty");
        }
      }
      else
      {
        RecommendHelper.log("banner file has exits");
        info.bannerLoaded = true;
      }
    }
  }
  
  /**
   * Returns null on any non-200 response or a failure other than an early end. Data is read in
   * chunks into an 8192-byte shared buffer.
   */
  private byte[] download(String url)
  {
    ByteArrayBuffer buffer = null;
    byte[] bytes = getSharedBuffer();
    HttpURLConnection connection = null;
    InputStream stream = null;
    int count = 0;
    try
    {
      int read = 0;
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setRequestMethod("GET");
      connection.setReadTimeout(30000);
      connection.setConnectTimeout(30000);
      if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
      {
        stream = connection.getInputStream();
        String encoding = connection.getHeaderField("Content-Encoding");
        if ((encoding != null) && (encoding.equalsIgnoreCase("gzip"))) {
          stream = new GZIPInputStream(stream);
        }
        // Content-Length only sets the start capacity of the output buffer. A length of 2000 gives
        // 2000, while -1, 0 or 10000 all give 8192.
        int length = connection.getContentLength();
        if ((length <= 0) || (length >= 8192)) {
          length = 8192;
        }
        buffer = new ByteArrayBuffer(length);
        // With the 8192-byte scratch array this is 4096. Reads fill the array until it holds at
        // least 4096 bytes, e.g. 3000 then 2000, and then all 5000 bytes are appended and count
        // resets.
        int flushThreshold = bytes.length / 2;
        while (read != -1)
        {
          // Reads only into the free tail of the array, so count never exceeds its length.
          read = stream.read(bytes, count, bytes.length - count);
          if (read != -1) {
            count += read;
          }
          // The end-of-stream pass also flushes whatever bytes remain, which may be zero.
          if ((read == -1) || (count >= flushThreshold))
          {
            buffer.append(bytes, 0, count);
            count = 0;
          }
        }
      }
    }
    catch (EOFException e)
    {
      // keep what was read before the stream ended early
      e.printStackTrace();
      // If the early end came before the output buffer was built, nothing is kept and null is
      // returned.
      if ((count > 0) && (buffer != null)) {
        buffer.append(bytes, 0, count);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Discards any partial data so the caller sees null.
      buffer = null;
    }
    finally
    {
      if (connection != null) {
        try
        {
          connection.disconnect();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      StreamUtils.closeQuietly(stream);
    }
    return buffer != null ? buffer.toByteArray() : null;
  }
  
  private void saveToFile(File file, byte[] data)
  {
    File parent = file.getParentFile();
    if (!parent.exists()) {
      parent.mkdirs();
    }
    FileUtils.writeFileRange(file, data, 0, data.length);
  }
  
  /**
   * Allocates the 8192-byte scratch array on first use and returns the same array on every later
   * call.
   */
  public byte[] getSharedBuffer()
  {
    if (this.sharedBuffer == null) {
      this.sharedBuffer = new byte[8192];
    }
    return this.sharedBuffer;
  }
}
