/*
 * Last step of the change-email path that starts at the pending-verification dialog:
 * ChangeEmailDialogClickListener shows a notice, and its OK button lands here. It builds the same
 * ACTION_SEND email as ChangeEmailSendFromDialogListener, with the To and CC lists and the subject
 * name taken from XmlRequestBuilder statics, and opens a chooser. The activity is reached through
 * two parent hops (parent.parent.via). Failures are stored in ActivityError.lastError, and
 * ActivityError is opened with severity 0.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

/**
 * Send Change Email Address listener
 *
 */
final class ChangeEmailSendListener implements DialogInterface.OnClickListener
{
	final ChangeEmailDialogClickListener parent;
	
	/**
	 * Parameterized constructor
	 * @param parent Parent ChangeEmailDialogClickListener
	 */
	ChangeEmailSendListener(ChangeEmailDialogClickListener parent)
	{
		this.parent = parent;
	}
	
	/**
	 * OnClick implementation
	 * @param dialog Parent dialog
	 * @param id Clicked button ID
	 */
	public void onClick(DialogInterface dialog, int id) 
	{
		try
		{
			// The old address is read from the activity when the click happens, not when the
			// listener is built.
			final String body = "I would like to change my email address.\n\nMy old email address is\n" +
							parent.parent.via.emailAddress +
							"\n\nMy new email address is\n";
			final String subject = XmlRequestBuilder.config.get("clientDisplayName") + " Android Feedback";
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");	
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, XmlRequestBuilder.pickupTimes);
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, XmlRequestBuilder.reminderOptions);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			parent.parent.via.startActivity(
				Intent.createChooser(emailIntent, parent.parent.via.context.getString(R.string.lbChangingYourEmailMailDialogTitle)));
		}	
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			final Intent intent = new Intent(parent.parent.via.context, ActivityError.class);
			intent.putExtra("severity", 0);
			parent.parent.via.startActivity(intent);
		}
	}
}
