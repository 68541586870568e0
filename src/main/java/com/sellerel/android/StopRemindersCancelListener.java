/*
 * Cancel button of the stop-reminders prompt. It only dismisses, so no request is sent and the
 * reminder settings stay as they were.
 */
package com.sellerel.android;

import android.content.DialogInterface;

// Referenced classes of package com.sellerel.android:
//            StopRemindersPromptListener

final class StopRemindersCancelListener
    implements android.content.DialogInterface.OnClickListener {

    final StopRemindersPromptListener parent;

    StopRemindersCancelListener(StopRemindersPromptListener stopremindersprompt)
    {
        super();
        parent = stopremindersprompt;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
