package com.galreria.framework;

import android.content.Context;
import android.os.Message;

/**
 * A controller of the running activity: it handles the messages it registers for, and the
 * requests of the windows it creates.
 */
public class BaseController implements WindowCallback, EventObserver {
    protected Context context;
    protected ActivityHost activityHost;
    protected WindowManager windowManager;
    protected MessageDispatcher messageDispatcher;

    public BaseController() {
        activityHost = ActivityHost.getInstance();
        context = activityHost.getActivity();
        windowManager = activityHost.getWindowManager();
        messageDispatcher = MessageDispatcher.getInstance();
        activityHost.controllers.add(this);
    }

    protected void registerMessage(int what) {
        messageDispatcher.register(what, this);
    }

    /** A message sent synchronously; the answer goes back to the sender. */
    public Object handleMessage(Message msg) {
        return null;
    }

    /** A message delivered later on the main thread. */
    public void onMessage(Message msg) {
    }

    @Override
    public void onEvent(Event event) {
    }

    public BaseWindow getCurrentWindow() {
        return windowManager.getTopWindow();
    }

    @Override
    public void onPageRemoved(BaseWindow page) {
        windowManager.popWindow(page, true);
    }

    @Override
    public boolean onPageShown(BaseWindow page) {
        return false;
    }
}
