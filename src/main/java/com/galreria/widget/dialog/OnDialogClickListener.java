package com.galreria.widget.dialog;

public interface OnDialogClickListener {
    /** True keeps the dialog open. */
    boolean onDialogClick(BaseDialog dialog, int id, Object data);
}
