/*
 * Registers for the share-intent message in its constructor. On receiving it, wraps the message's
 * Intent in a system chooser titled with the share string.
 */
package com.galreria.share;

import android.content.Intent;
import android.os.Message;

import com.galreria.framework.BaseController;
import com.galreria.framework.R;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.utils.ResHelper;

/**
 * Opens a chooser for a built share.
 */
public class ShareController extends BaseController {
    public ShareController() {
        registerMessage(MessageIds.SHARE_INTENT);
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == MessageIds.SHARE_INTENT) {
            // msg.obj must hold an Intent, or the cast fails.
            context.startActivity(Intent.createChooser((Intent) msg.obj, ResHelper.getString(R.string.share)));
        }
    }
}
