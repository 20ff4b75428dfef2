/*
 * Application class whose constructor loads the native library appsecurity. Its startup chain
 * links SecurityCheckStep, MessageStep, DataInitStep and TimeoutStep in that order and returns the
 * first step.
 */
package com.galreria.livewallpaper;

import com.galreria.framework.BaseApplication;
import com.galreria.framework.StartupStep;

public class SecureStartupChain extends BaseApplication {
    public SecureStartupChain() {
        System.loadLibrary("appsecurity");
    }

    @Override
    public StartupStep createStartupSteps() {
        StartupStep checkStep = new SecurityCheckStep(this);
        StartupStep messageStep = new MessageStep(this);
        checkStep.setNext(messageStep);
        StartupStep dataInitStep = new DataInitStep(this);
        messageStep.setNext(dataInitStep);
        dataInitStep.setNext(new TimeoutStep(this));
        return checkStep;
    }
}
