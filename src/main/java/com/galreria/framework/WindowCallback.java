package com.galreria.framework;

public interface WindowCallback {
    /** A window asks to be closed. */
    void onPageRemoved(BaseWindow page);

    boolean onPageShown(BaseWindow page);
}
