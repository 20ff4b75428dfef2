package com.galreria.framework;

import android.util.Log;

/**
 * One step of the startup chain: complete with result 1 runs the next step, any other stops the
 * chain.
 */
public abstract class StartupStep {
    protected final BaseApplication application;
    private StartupStep next;

    public StartupStep(BaseApplication application) {
        this.application = application;
    }

    public void setNext(StartupStep next) {
        this.next = next;
    }

    public abstract void execute();

    public abstract int getStepId();

    protected void complete(int result, int code) {
        if (result == 1) {
            if (next != null) {
                next.execute();
            }
        } else {
            Log.w("StartupStep", "startup stopped at step " + getStepId() + ", code " + code);
        }
    }
}
