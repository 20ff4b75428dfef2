/*
 * onCreate builds the window stack, creates the ActivityHost that controllers find through its
 * static instance, sets the screen sizes and then shows the stack. Resume, pause and focus changes
 * are broadcast as events carrying a Boolean, and onDestroy takes the windows off and unregisters
 * this activity's controllers.
 */
package com.galreria.framework;

import android.app.Activity;
import android.os.Bundle;

import com.galreria.framework.adapter.EventIds;
import com.galreria.utils.ScreenInfo;

/**
 * An activity whose content is the framework's window stack.
 */
public class ActivityEx extends Activity {
    private ActivityHost activityHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must exist before any BaseController is built, since the controller's
        // constructor reads ActivityHost.getInstance.
        WindowManager windowManager = new WindowManager(this);
        activityHost = new ActivityHost(this, windowManager);
        // Done before content is shown so that views such as HotAppsView can size themselves from
        // ScreenInfo.
        ScreenInfo.init(this);
        setContentView(windowManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventCenter.getInstance().dispatch(new Event(EventIds.STATE_CHANGED, Boolean.TRUE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventCenter.getInstance().dispatch(new Event(EventIds.STATE_CHANGED, Boolean.FALSE));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        EventCenter.getInstance().dispatch(new Event(EventIds.FOCUS_CHANGED, hasFocus));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops what this activity's windows and controllers registered, so that a next launch
        // handles each message and event once.
        activityHost.getWindowManager().removeAllWindows();
        for (BaseController controller : activityHost.controllers) {
            MessageDispatcher.getInstance().unregister(controller);
            EventCenter.getInstance().unregisterAll(controller);
        }
        activityHost.controllers.clear();
    }
}
