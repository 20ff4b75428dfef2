/*
 * Callback reporting a clicked item's id, position and item object.
 */
package com.galreria.framework.ui;

public interface OnItemClickListener {
    void onItemClick(int id, int position, Object item);
}
