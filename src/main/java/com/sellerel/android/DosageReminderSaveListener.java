/*
 * Validates the dosage reminder form and, when it is complete, fills the shared static
 * editedDetails map, builds a save request and starts the HTTP request screen. The frequency,
 * times and stop pickers must each show something other than the Select label before anything is
 * saved. The RemindStop value in reminderValues decides how expiration is recorded. Any exception
 * becomes an ErrorReport shown on the error screen.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class DosageReminderSaveListener
  implements View.OnClickListener
{
  final ActivityDosageReminderSetup activity;

  private DosageReminderSaveListener(ActivityDosageReminderSetup setup)
  {
    this.activity = setup;
  }

  DosageReminderSaveListener(ActivityDosageReminderSetup setup, byte unused)
  {
    this(setup);
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      // A picker still showing the Select label, compared ignoring case, counts as unset; any
      // single unset picker gives the one configure-reminders alert.
      if ((!this.activity.frequencyView.getText().toString().equalsIgnoreCase(this.activity.context.getString(R.string.lbSelect))) && (!this.activity.timesView.getText().toString().equalsIgnoreCase(this.activity.context.getString(R.string.lbSelect))) && (!this.activity.stopView.getText().toString().equalsIgnoreCase(this.activity.context.getString(R.string.lbSelect))))
      {
        String message;
        int valid;
        // RemindStop 0 means no end: expiration type 0 with an empty end date. 1 stores expiration
        // type 1 and the activity's endDate. Any other value leaves both keys as they already were
        // in editedDetails.
        switch (((Integer)ActivityDosageReminderSetup.reminderValues.get("RemindStop")).intValue())
        {
        case 0:
          ActivityDosageReminderSetup.editedDetails.put("expirationtype", "0");
          ActivityDosageReminderSetup.editedDetails.put("dosagereminderenddate", "");
          message = null;
          valid = 1;
          break;
        case 1:
          ActivityDosageReminderSetup.editedDetails.put("expirationtype", "1");
          if (this.activity.stopView.getText().toString().equalsIgnoreCase(this.activity.context.getString(R.string.lbSelect)))
          {
            message = this.activity.context.getString(R.string.valStopReminderDate);
            this.activity.stopView.requestFocus();
            valid = 0;
            break;
          }
          // After storing the end date, control falls through to the default branch, which marks
          // the form valid.
          ActivityDosageReminderSetup.editedDetails.put("dosagereminderenddate", this.activity.endDate);
          // falls through
        default:
          message = null;
          valid = 1;
          break;
        }
        if (valid != 0)
        {
          EditText messageField = (EditText)this.activity.findViewById(R.id.etCustomMessage);
          // The custom message is read at click time, so whatever is typed up to the save is what
          // gets sent.
          ActivityDosageReminderSetup.editedDetails.put("additionalmessage", messageField.getText().toString());
          // The array is positional: frequency, send hour, day of week, day of month, day of year,
          // expiration type, end date, message, send-on dates; a key the map does not hold leaves
          // its slot null.
          String[] details = new String[9];
          details[0] = ((String)ActivityDosageReminderSetup.editedDetails.get("frequency"));
          details[1] = ((String)ActivityDosageReminderSetup.editedDetails.get("sendhour"));
          details[2] = ((String)ActivityDosageReminderSetup.editedDetails.get("dayofweek"));
          details[3] = ((String)ActivityDosageReminderSetup.editedDetails.get("dayofmonth"));
          details[4] = ((String)ActivityDosageReminderSetup.editedDetails.get("dayofyear"));
          details[5] = ((String)ActivityDosageReminderSetup.editedDetails.get("expirationtype"));
          details[6] = ((String)ActivityDosageReminderSetup.editedDetails.get("dosagereminderenddate"));
          details[7] = ((String)ActivityDosageReminderSetup.editedDetails.get("additionalmessage"));
          details[8] = ((String)ActivityDosageReminderSetup.editedDetails.get("sendondates"));
          // ActivityHTTPRequest is started with no extras, so the shared responseText field is the
          // only place this request travels; request code 3 identifies the save in
          // onActivityResult.
          XmlRequestBuilder.responseText = XmlRequestBuilder.saveDosageReminderDetails(ActivityDosageReminderSetup.rxNumberId, "1", details);
          Intent intent = new Intent(this.activity.context, ActivityHTTPRequest.class);
          this.activity.startActivityForResult(intent, 3);
        }
        else
        {
          AppUtils.showError(this.activity.context, message);
        }
      }
      else
      {
        AppUtils.showError(this.activity.context, this.activity.context.getString(R.string.alertPleaseConfigureTheReminders));
      }
    }
    catch (Exception e)
    {
      // The error is passed through the static lastError field, not the intent, and the error
      // screen opens with severity 0.
      ActivityError.lastError = new ErrorReport(getClass().toString(), e);
      Intent intent = new Intent(this.activity.context, ActivityError.class);
      intent.putExtra("severity", 0);
      this.activity.startActivity(intent);
    }
  }
}
