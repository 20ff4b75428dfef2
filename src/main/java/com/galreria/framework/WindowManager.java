package com.galreria.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The activity's window stack: stacked windows under the overlays (the splash). A window is told
 * its state: 2 when it becomes the top, 5 when another is pushed over it, 13 when it is taken off.
 */
public class WindowManager extends FrameLayout {
    private final FrameLayout windowLayer;
    private final ArrayList<BaseWindow> windows = new ArrayList<>();

    public WindowManager(Context context) {
        super(context);
        windowLayer = new FrameLayout(context);
        addView(windowLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the window the stack's bottom. */
    public void showWindow(BaseWindow window) {
        BaseWindow top = getTopWindow();
        windows.remove(window);
        windowLayer.removeView(window);
        windows.add(0, window);
        windowLayer.addView(window, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onTopChanged(top);
    }

    public void pushWindow(BaseWindow window) {
        BaseWindow top = getTopWindow();
        windows.add(window);
        windowLayer.addView(window, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (top != null) {
            top.onWindowStateChanged(5);
        }
        onTopChanged(top);
    }

    public void popWindow(final BaseWindow window, boolean animated) {
        if (!windows.remove(window)) {
            return;
        }
        window.onWindowStateChanged(13);
        if (animated) {
            window.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    windowLayer.removeView(window);
                }
            });
        } else {
            windowLayer.removeView(window);
        }
        onTopChanged(window);
    }

    /** Takes every window off, top first, each told 13 as popWindow tells it; none is shown on the way. */
    void removeAllWindows() {
        while (!windows.isEmpty()) {
            windows.remove(windows.size() - 1).onWindowStateChanged(13);
        }
        windowLayer.removeAllViews();
    }

    private void onTopChanged(BaseWindow oldTop) {
        BaseWindow top = getTopWindow();
        if (top != null && top != oldTop) {
            top.onWindowStateChanged(2);
            top.callback.onPageShown(top);
        }
    }

    public BaseWindow getTopWindow() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    public BaseWindow getRootWindow() {
        return windows.isEmpty() ? null : windows.get(0);
    }

    /** An overlay over the stacked windows. */
    public void addWindow(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeWindow(View view) {
        removeView(view);
    }
}
