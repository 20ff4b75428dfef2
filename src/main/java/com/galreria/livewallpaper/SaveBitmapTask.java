/*
 * First step of screenshot sharing: saves the bitmap through AppHelper and stores the resulting
 * path in the shared JobResult, where ShareTask later reads it.
 */
package com.galreria.livewallpaper;

import android.graphics.Bitmap;

import com.galreria.utils.AppHelper;
import com.galreria.utils.JobResult;

class SaveBitmapTask implements Runnable {
    final WallpaperController owner;
    final JobResult holder;
    final Bitmap bitmap;
    
    SaveBitmapTask(final WallpaperController controller, final JobResult jobResult, final Bitmap bmp) {
        this.owner = controller;
        this.holder = jobResult;
        this.bitmap = bmp;
    }
    
    @Override
    public void run() {
        this.holder.path = AppHelper.saveBitmap(this.bitmap);
    }
}
