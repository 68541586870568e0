/*
 * Asks the user to confirm stopping dosage reminders. The dialog is titled with the configured
 * client display name and warns that no reminders will arrive. OK goes to
 * StopRemindersConfirmListener and Cancel to StopRemindersCancelListener.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;

import com.winndixie.rx.android.R;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class StopRemindersPromptListener
    implements android.view.View.OnClickListener {

    final ActivityDosageReminderSetup setup;

    StopRemindersPromptListener(ActivityDosageReminderSetup activitydosagereminderetup)
    {
        super();
        setup = activitydosagereminderetup;
    }

    @Override
    public final void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(setup.context);
        builder.setTitle(com.sellerel.android.utils.XmlRequestBuilder.config.get("clientDisplayName"));
        // Being cancelable, the dialog can also be closed with the back key, which sends nothing.
        builder.setCancelable(true);
        builder.setIcon(R.drawable.ic_dialog_alert);
        builder.setMessage(setup.context.getString(R.string.strYouWillNotReceiveDosageReminders));
        // Passing this lets each button listener reach the setup activity through parent.setup.
        builder.setPositiveButton(setup.context.getString(R.string.btnOK), new StopRemindersConfirmListener(this));
        builder.setNegativeButton(setup.context.getString(R.string.btnCancel), new StopRemindersCancelListener(this));
        builder.show();
    }
}
