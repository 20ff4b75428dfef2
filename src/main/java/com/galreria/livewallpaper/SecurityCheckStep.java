/*
 * Startup step that asks SecurityChecker whether the environment is secure and calls complete(1,
 * 0) only when it is.
 */
package com.galreria.livewallpaper;

import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.SecurityChecker;
import com.galreria.framework.StartupStep;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.livewallpaper.tornado.R;
import com.galreria.utils.ToastUtils;

class SecurityCheckStep extends StartupStep {
    final SecureStartupChain owner;

    SecurityCheckStep(SecureStartupChain chain) {
        super(chain);
        owner = chain;
    }

    @Override
    public void execute() {
        if(SecurityChecker.getInstance().isSecure()) {
            complete(1, 0);
        } else {
            ToastUtils.show(R.string.security_check_failed);
            MessageDispatcher.getInstance().sendMessageSync(MessageIds.SECURITY_CHECK_FAILED);
        }
    }

    @Override
    public int getStepId() {
        return StepIds.SECURITY_CHECK;
    }
}
