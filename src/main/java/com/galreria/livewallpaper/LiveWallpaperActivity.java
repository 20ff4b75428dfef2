/*
 * Hosts the app's window stack. onCreate builds the modules, initialises the ad and recommendation
 * managers and runs the controller's startup chain. The lifecycle methods pause, resume and
 * release ads, and key events go to the controller's current window.
 */
package com.galreria.livewallpaper;

import android.os.Bundle;
import android.view.KeyEvent;

import com.galreria.ads.AdManager;
import com.galreria.apprecommend.RecommendManager;
import com.galreria.framework.ActivityEx;
import com.galreria.framework.BaseWindow;

public class LiveWallpaperActivity extends ActivityEx
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run first: it constructs the WallpaperController that getInstance returns on the
        // next lines.
        WallpaperBootstrap.initModules(this);

        AdManager.init(this);

        RecommendManager.init(this);
        WallpaperController.getInstance().runStartup();
        
        AdManager.getInstance().preload();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        AdManager adManager = AdManager.getInstance();
        if (adManager != null)
        {
            adManager.resumeBanners();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        AdManager adManager = AdManager.getInstance();
        if (adManager != null)
        {
           adManager.pauseBanners();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        WallpaperController.getInstance().onIdle();

        AdManager.release();
        
        RecommendManager.release();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Keys go to the top window when one exists, bypassing the activity's own handling.
        BaseWindow window = WallpaperController.getInstance().getCurrentWindow();
        if(window != null)
        {
            return window.dispatchKeyEvent(event);
        }
        
        return super.dispatchKeyEvent(event);
    }

    /**
     * Left empty, so Back never finishes the activity through the default path.
     */
    @Override
    public void onBackPressed()
    {

    }
}
