/*
 * Startup step that sends INIT_DATA with sendMessageSync and then calls complete(1, 0).
 * SecureStartupChain links it after MessageStep and before TimeoutStep.
 */
package com.galreria.livewallpaper;

import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.StartupStep;
import com.galreria.framework.adapter.MessageIds;

class DataInitStep extends StartupStep {
    final SecureStartupChain owner;

    DataInitStep(SecureStartupChain chain) {
        super(chain);
        owner = chain;
    }

    @Override
    public void execute() {
        MessageDispatcher.getInstance().sendMessageSync(MessageIds.INIT_DATA);
        complete(1, 0);
    }

    @Override
    public int getStepId() {
        return StepIds.DATA_INIT;
    }
}
