/*
 * Lays out in code a hidden title, shown once setTitle is called, then a padded message and a
 * horizontal row of equal-width buttons in the order they were added. Each button reports its own
 * id to the click listener. A back press goes to the event listener first and reaches the default
 * handling only when that listener declines.
 */
package com.galreria.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.framework.R;
import com.galreria.utils.ResHelper;

/**
 * A dialog of a title, a message and a row of buttons. A click closes it unless the click
 * listener returns true; back is event 9508093 to the event listener, and true keeps it open.
 */
public class PromptDialog extends BaseDialog {
    /**
     * Event code passed, with id 0, when back is pressed.
     */
    public static final int EVENT_BACK = 9508093;
    /**
     * Id reported for the button added by addCancelButton.
     */
    public static final int ID_CANCEL = 144469;
    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttons;
    private OnDialogClickListener clickListener;
    private OnDialogEventListener eventListener;

    public PromptDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // One dimension resource serves both as the outer padding and as the space above and below
        // the message.
        int padding = ResHelper.getDimension(R.dimen.space_15);
        content.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        // A setTextSize value without a unit is in scaled pixels, so 20 follows the user's font
        // scale.
        titleView.setTextSize(20);
        titleView.setVisibility(View.GONE);
        content.addView(titleView);
        messageView = new TextView(context);
        messageView.setPadding(0, padding, 0, padding);
        content.addView(messageView);
        buttons = new LinearLayout(context);
        content.addView(buttons);
        setContentView(content);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessageRes(int messageId) {
        messageView.setText(messageId);
    }

    public void addButton(final int id, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener, or a listener returning false, dismisses the dialog. The data
                // passed is always null.
                if (clickListener == null || !clickListener.onDialogClick(PromptDialog.this, id, null)) {
                    dismiss();
                }
            }
        });
        // Width 0 with weight 1 splits the row evenly, e.g. three buttons each take a third.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public void addCancelButton() {
        addButton(ID_CANCEL, ResHelper.getString(R.string.cancel));
    }

    public void addConfirmButton(int id) {
        addButton(id, ResHelper.getString(R.string.ok));
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        clickListener = listener;
    }

    public void setOnDialogEventListener(OnDialogEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void onBackPressed() {
        // The id passed is 0. Without a listener, or when it returns false, the default back
        // handling runs.
        if (eventListener != null && eventListener.onDialogEvent(this, 0, EVENT_BACK, null)) {
            return;
        }
        super.onBackPressed();
    }
}
