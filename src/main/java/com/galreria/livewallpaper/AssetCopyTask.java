/*
 * Copies one asset into a file at the target path through StreamUtils. Any exception is printed
 * and swallowed, so a GifLoadTask run after it may find no file to decode.
 */
package com.galreria.livewallpaper;

import android.content.Context;

import com.galreria.utils.file.StreamUtils;

final class AssetCopyTask implements Runnable {
    final Context context;
    final String assetPath;
    final String targetPath;

    AssetCopyTask(Context context, String assetPath, String targetPath) {
        this.context = context;
        this.assetPath = assetPath;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        try {
            StreamUtils.copyToFile(context.getAssets().open(assetPath), targetPath, "livewallpaper");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
