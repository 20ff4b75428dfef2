/*
 * Routes clicks on the preview panel's settings label to openSettings, which closes the panel and
 * sends OPEN_WALLPAPER_SETTING.
 */
package com.galreria.livewallpaper;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final WallpaperPreviewPanel preview;

    SettingsClickListener(WallpaperPreviewPanel preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.openSettings();
    }
}
