/*
 * Lays the hot apps out as fixed-width cells in a flow layout, each an icon over a one-line title,
 * four cells to the screen width. A click on a cell hands its item to whatever listener is set at
 * that moment.
 */
package com.galreria.apprecommend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.utils.ScreenInfo;
import com.galreria.widget.FlowLayout;

import java.util.ArrayList;

/**
 * The hot apps as cells of icon and title, in rows.
 */
public class HotAppsView
  extends FlowLayout
{
  private OnRecommendClickListener listener;
  
  public HotAppsView(Context context)
  {
    super(context, null);
  }
  
  public void setListener(OnRecommendClickListener listener)
  {
    this.listener = listener;
  }
  
  public void setItems(ArrayList<AppRecommend> items)
  {
    // Clears the old cells first, so each call replaces the grid rather than adding to it.
    removeAllViews();
    // A quarter of the screen width, e.g. 1080 px gives 270 px cells, 135 px icons and 33 px top
    // and bottom padding by integer division; ScreenInfo.init must have run, as
    // ActivityEx.onCreate does.
    int cellWidth = ScreenInfo.screenWidth / 4;
    for (final AppRecommend item : items)
    {
      LinearLayout cell = new LinearLayout(getContext());
      cell.setOrientation(LinearLayout.VERTICAL);
      cell.setGravity(Gravity.CENTER_HORIZONTAL);
      cell.setPadding(0, cellWidth / 8, 0, cellWidth / 8);
      ImageView icon = new ImageView(getContext());
      // Decoded at full size on the calling thread; a missing or undecodable file gives a null
      // bitmap and an empty icon.
      icon.setImageBitmap(BitmapFactory.decodeFile(item.iconPath));
      cell.addView(icon, new LinearLayout.LayoutParams(cellWidth / 2, cellWidth / 2));
      TextView title = new TextView(getContext());
      title.setText(item.title);
      title.setGravity(Gravity.CENTER_HORIZONTAL);
      title.setSingleLine(true);
      cell.addView(title);
      cell.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // The field is read at click time, so a listener set after setItems still gets the
          // clicks.
          if (listener != null) {
            listener.onRecommendClick(item);
          }
        }
      });
      addView(cell, new MarginLayoutParams(cellWidth, MarginLayoutParams.WRAP_CONTENT));
    }
  }
}
