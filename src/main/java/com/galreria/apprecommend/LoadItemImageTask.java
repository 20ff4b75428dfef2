/*
 * Runs in two passes: a bounds-only decode reads the banner's size, then a real decode uses the
 * largest power-of-two sample that keeps both sides at least the target size. The result is only
 * stored in the view's bitmap field; ShowItemImageTask puts it on screen.
 */
package com.galreria.apprecommend;

import android.graphics.BitmapFactory;

/**
 * Decodes the item's banner file, scaled down to about the view's size, into the view's bitmap.
 */
class LoadItemImageTask
  implements Runnable
{
  final RecommendItemView itemView;
  final AppRecommend item;
  final int width;
  final int height;
  
  LoadItemImageTask(RecommendItemView itemView, AppRecommend item, int width, int height)
  {
    this.itemView = itemView;
    this.item = item;
    this.width = width;
    this.height = height;
  }
  
  @Override
  public void run()
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(item.bannerPath, options);
    int sample = 1;
    // E.g. a 1600x800 file for a 400x200 view: 800≥400 and 400≥200 give 2, then 400≥400 and
    // 200≥200 give 4, then 200<400 stops, so it decodes at 400x200; a zero width or height keeps
    // 1.
    while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
      sample *= 2;
    }
    options = new BitmapFactory.Options();
    options.inSampleSize = sample;
    itemView.bitmap = BitmapFactory.decodeFile(item.bannerPath, options);
  }
}
