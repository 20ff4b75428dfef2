/*
 * Sends STARTUP_TIMEOUT via sendMessage. TimeoutStep posts it with a 4000 ms delay and removes it
 * when STARTUP_FINISHED arrives first.
 */
package com.galreria.livewallpaper;

import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.MessageIds;

class TimeoutRunnable implements Runnable {
    final TimeoutStep step;

    TimeoutRunnable(TimeoutStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        MessageDispatcher.getInstance().sendMessage(MessageIds.STARTUP_TIMEOUT);
    }
}
