/*
 * Shows the bitmap LoadItemImageTask stored on the item view, meant to run after that task.
 */
package com.galreria.apprecommend;

class ShowItemImageTask
  implements Runnable
{
  final RecommendItemView itemView;
  
  ShowItemImageTask(RecommendItemView itemView)
  {
    this.itemView = itemView;
  }
  
  @Override
  public void run()
  {
    // With no bitmap, for example when the file failed to decode, the image view keeps whatever it
    // showed before.
    if (itemView.bitmap != null) {
      itemView.imageView.setImageBitmap(itemView.bitmap);
    }
  }
}
