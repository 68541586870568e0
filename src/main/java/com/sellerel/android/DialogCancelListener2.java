package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class DialogCancelListener2 implements android.view.View.OnClickListener
{

    final ActivityDosageReminderSetup setup;
    final Dialog dialog;

    DialogCancelListener2(ActivityDosageReminderSetup activitydosagereminderetup, Dialog targetDialog)
    {
        super();
        setup = activitydosagereminderetup;
        dialog = targetDialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.cancel();
    }
}
