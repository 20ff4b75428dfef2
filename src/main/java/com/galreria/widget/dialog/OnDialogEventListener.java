package com.galreria.widget.dialog;

public interface OnDialogEventListener {
    /** True consumes the event. */
    boolean onDialogEvent(BaseDialog dialog, int id, int event, Object data);
}
