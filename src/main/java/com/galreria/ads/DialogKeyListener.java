package com.galreria.ads;

import com.galreria.widget.dialog.BaseDialog;
import com.galreria.widget.dialog.OnDialogEventListener;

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
    // Consumes only the event 9508093, and lets every other event through.
    return event == 9508093;
  }
}
