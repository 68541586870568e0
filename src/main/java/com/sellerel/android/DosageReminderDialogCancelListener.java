/*
 * Cancel button of a dialog tied to ActivityDosageReminderSetup. A click only cancels the stored
 * dialog; the setup field is kept but not read here.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class DosageReminderDialogCancelListener implements android.view.View.OnClickListener
{

    final ActivityDosageReminderSetup setup;
    final Dialog dialog;

    DosageReminderDialogCancelListener(ActivityDosageReminderSetup activitydosagereminderetup, Dialog targetDialog)
    {
        super();
        setup = activitydosagereminderetup;
        dialog = targetDialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Uses cancel rather than dismiss, so any cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
