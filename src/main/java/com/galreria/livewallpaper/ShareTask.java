/*
 * Second step of screenshot sharing: passes the path left in the shared JobResult to
 * WallpaperController.shareWithImage, which also handles an empty path.
 */
package com.galreria.livewallpaper;

import com.galreria.utils.JobResult;

class ShareTask implements Runnable {
    final WallpaperController owner;
    final JobResult holder;
    
    ShareTask(final WallpaperController controller, final JobResult jobResult) {
        owner = controller;
        holder = jobResult;
    }
    
    @Override
    public void run() {
        owner.shareWithImage(holder.path);
    }
}
