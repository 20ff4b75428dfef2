package com.galreria.livewallpaper;

import com.galreria.framework.Notification;
import com.galreria.framework.NotificationCenter;
import com.galreria.framework.NotificationObserver;
import com.galreria.framework.StartupStep;
import com.galreria.framework.adapter.NotificationIds;
import com.galreria.utils.ThreadUtils;

/**
 * Last startup step. It starts a 4000 ms timer that STARTUP_FINISHED cancels.
 */
class TimeoutStep extends StartupStep implements NotificationObserver {
    final SecureStartupChain owner;
    /**
     * The same instance is posted and removed, so removeCallbacks matches the posted task.
     */
    private Runnable timeoutTask = new TimeoutRunnable(this);

    public TimeoutStep(SecureStartupChain chain) {
        super(chain);
        owner = chain;
        // Registered in the constructor, so STARTUP_FINISHED is caught even before execute runs.
        NotificationCenter.getInstance().register(this, NotificationIds.STARTUP_FINISHED);
    }

    @Override
    public void execute() {
        // The step completes at once and does not wait for the timer.
        ThreadUtils.postDelayed(2, timeoutTask, 4000L);
        complete(1, 0);
    }

    @Override
    public int getStepId() {
        return StepIds.TIMEOUT;
    }

    @Override
    public void onNotification(Notification event) {
        if(event.id == NotificationIds.STARTUP_FINISHED) {
            // Cancels the timeout and unregisters, so later STARTUP_FINISHED notifications are
            // ignored.
            ThreadUtils.removeCallbacks(timeoutTask);
            NotificationCenter.getInstance().unregister(this, NotificationIds.STARTUP_FINISHED);
        }
    }
}
