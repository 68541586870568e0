/*
 * Reacts to the email reminder switch on ActivityRemindersVia. Turning it off sets
 * emailActiveValue to "0". Turning it on sets "1" only if emailVerified holds some other value
 * than null, "" or "-1". For those three values it opens ActivityEmailVerification with the
 * address and request code 3 and leaves emailActiveValue unchanged. Exceptions go to ActivityError
 * with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.widget.CompoundButton;

import com.sellerel.android.utils.ErrorReport;

/**
 * Email toggle on/off listener for reminder via activity
 *
 *
 */
final class EmailToggleListener implements CompoundButton.OnCheckedChangeListener
{
	final ActivityRemindersVia via;

    EmailToggleListener(ActivityRemindersVia via)
    {
        this.via = via;
    }

    /**
     * Implementation for CompoundButton.OnCheckedChanged
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        try
        {
            if(isChecked)
            {
                // The short-circuit || rules out null before equalsIgnoreCase is called.
                if(via.emailVerified == null || via.emailVerified.equalsIgnoreCase("")
                        || via.emailVerified.equalsIgnoreCase("-1"))
                {
                    final Intent intent = new Intent(via.context, ActivityEmailVerification.class);
                    intent.putExtra("email_address", via.emailAddress);
                    via.startActivityForResult(intent, 3);
                }
                else
                    via.emailActiveValue = "1";
            }
            else
                via.emailActiveValue = "0";
        }
        catch (Exception e)
        {
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            final Intent intent = new Intent(via.context, ActivityError.class);
            intent.putExtra("severity", 0);
            via.startActivity(intent);
        }
    }
}
