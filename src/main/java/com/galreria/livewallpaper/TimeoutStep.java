/*
 * Final startup step that arms a 4000 ms timeout and then completes at once. It listens for
 * STARTUP_FINISHED from construction onward. If that event arrives before the delay ends, the
 * pending TimeoutRunnable is removed, so STARTUP_TIMEOUT is sent only when startup takes longer.
 */
package com.galreria.livewallpaper;

import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.EventObserver;
import com.galreria.framework.StartupStep;
import com.galreria.framework.adapter.EventIds;
import com.galreria.utils.ThreadManager;

class TimeoutStep extends StartupStep implements EventObserver {
    final SecureStartupChain owner;
    private Runnable timeoutTask = new TimeoutRunnable(this);

    public TimeoutStep(SecureStartupChain chain) {
        super(chain);
        owner = chain;
        EventCenter.getInstance().register(this, EventIds.STARTUP_FINISHED);
    }

    @Override
    public void execute() {
        ThreadManager.postDelayed(2, timeoutTask, 4000L);
        complete(1, 0);
    }

    @Override
    public int getStepId() {
        return StepIds.TIMEOUT;
    }

    @Override
    public void onEvent(Event event) {
        if(event.id == EventIds.STARTUP_FINISHED) {
            ThreadManager.removeCallbacks(timeoutTask);
            // Unregistering after the first STARTUP_FINISHED means the cancel happens only once.
            EventCenter.getInstance().unregister(this, EventIds.STARTUP_FINISHED);
        }
    }
}
