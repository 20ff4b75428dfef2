/*
 * Startup step that builds a pooled Message whose what is STARTUP_MESSAGE, passes it to
 * sendMessageSync, then calls complete(1, 0). It sits between the security check and data
 * initialisation.
 */
package com.galreria.livewallpaper;

import android.os.Message;

import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.StartupStep;
import com.galreria.framework.adapter.MessageIds;

class MessageStep extends StartupStep {
    final SecureStartupChain owner;

    MessageStep(SecureStartupChain chain) {
        super(chain);
        owner = chain;
    }

    @Override
    public void execute() {
        Message message = Message.obtain();
        message.what = MessageIds.STARTUP_MESSAGE;
        MessageDispatcher.getInstance().sendMessageSync(message);
        complete(1, 0);
    }

    @Override
    public int getStepId() {
        return StepIds.STARTUP_MESSAGE;
    }
}
