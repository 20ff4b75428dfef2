/*
 * Controllers are listed per what without duplicates; both paths copy the list under the lock and
 * call the controllers outside it. sendMessage queues an empty message on the main looper, and the
 * Handler's handleMessage later passes it to each controller's onMessage. sendMessageSync instead
 * calls every controller's handleMessage on the caller's thread and returns the first non-null
 * answer.
 */
package com.galreria.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Sends messages to the controllers registered for their what: later on the main thread
 * (onMessage), or at once (handleMessage, whose first non-null answer is returned).
 */
public class MessageDispatcher extends Handler {
    private static MessageDispatcher instance;
    private final SparseArray<ArrayList<BaseController>> controllers = new SparseArray<>();

    private MessageDispatcher() {
        // Bound to the main looper, so onMessage always runs on the main thread wherever
        // sendMessage is called from.
        super(Looper.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    synchronized void register(int what, BaseController controller) {
        ArrayList<BaseController> list = controllers.get(what);
        if (list == null) {
            list = new ArrayList<>();
            controllers.put(what, list);
        }
        // A second registration for the same what is ignored, so the controller gets each message
        // once.
        if (!list.contains(controller)) {
            list.add(controller);
        }
    }

    synchronized void unregister(BaseController controller) {
        for (int i = 0; i < controllers.size(); i++) {
            controllers.valueAt(i).remove(controller);
        }
    }

    private synchronized ArrayList<BaseController> receivers(int what) {
        ArrayList<BaseController> list = controllers.get(what);
        return list == null ? new ArrayList<BaseController>() : new ArrayList<>(list);
    }

    public void sendMessage(int what) {
        sendEmptyMessage(what);
    }

    public Object sendMessageSync(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return sendMessageSync(msg);
    }

    public Object sendMessageSync(Message msg) {
        Object answer = null;
        // Every receiver is called even after an answer is found; e.g. answers null, "a", "b"
        // return "a", and with no receivers the result is null.
        for (BaseController controller : receivers(msg.what)) {
            Object result = controller.handleMessage(msg);
            if (answer == null) {
                answer = result;
            }
        }
        return answer;
    }

    /**
     * The Handler callback, not BaseController.handleMessage; it reaches the controllers through
     * onMessage, and it has no answer to return.
     */
    @Override
    public void handleMessage(Message msg) {
        for (BaseController controller : receivers(msg.what)) {
            controller.onMessage(msg);
        }
    }
}
