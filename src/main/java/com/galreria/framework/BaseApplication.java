package com.galreria.framework;

import android.app.Application;
import android.content.Context;

import com.galreria.network.NetworkInitializer;
import com.galreria.utils.file.StoragePaths;

/**
 * Keeps the application context for the static helpers, and runs the startup chain.
 */
public class BaseApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        StoragePaths.init(this);
        NetworkInitializer.init(this);
    }

    /** The head of the startup chain; none by default. */
    public StartupStep createStartupSteps() {
        return null;
    }

    public void start() {
        StartupStep head = createStartupSteps();
        if (head != null) {
            head.execute();
        }
    }
}
