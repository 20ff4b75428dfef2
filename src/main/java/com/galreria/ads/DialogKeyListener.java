package com.galreria.ads;

import com.galreria.widget.dialog.BaseDialog;
import com.galreria.widget.dialog.OnDialogEventListener;
import com.galreria.widget.dialog.PromptDialog;

class DialogKeyListener
  implements OnDialogEventListener
{
  final AdManager manager;
  
  DialogKeyListener(AdManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public boolean onDialogEvent(BaseDialog dialog, int id, int event, Object data)
  {
    // Consumes only the back event, and lets every other event through.
    return event == PromptDialog.EVENT_BACK;
  }
}
