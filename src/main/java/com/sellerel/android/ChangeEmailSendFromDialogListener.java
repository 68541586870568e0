/*
 * Handles the OK button of the change-email notice shown when the address is already verified. It
 * builds an ACTION_SEND email that states the current address from the parent's
 * ActivityRemindersVia and lets the user pick a mail app through a chooser. The To and CC lists
 * and the subject's display name come from static values on XmlRequestBuilder. Any exception is
 * stored in ActivityError.lastError, and ActivityError is opened with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class ChangeEmailSendFromDialogListener implements android.content.DialogInterface.OnClickListener
{
	/** Parent listener */
	final EmailVerificationClickListener parent;

	/**
	 * Parameterized constructor
	 * @param parent Parent listener
	 */
	ChangeEmailSendFromDialogListener(EmailVerificationClickListener parent)
	{
		this.parent = parent;
	}

	/**
	 * OnClick implementation
	 * @param dialog Parent dialog
	 * @param id Click button id
	 */
	@Override
	public void onClick(android.content.DialogInterface dialog, int id)
	{
		try
		{
			// The body stops right after the new-address prompt, so the user's typed address lands
			// at its end.
			final String body = "I would like to change my email address.\n\nMy old email address is\n" +
				parent.via.emailAddress +
				"\n\nMy new email address is\n";
			final String subject = XmlRequestBuilder.config.get("clientDisplayName")
				+ " Android Feedback";
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, XmlRequestBuilder.pickupTimes);
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, XmlRequestBuilder.reminderOptions);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			parent.via.startActivity(
				Intent.createChooser(emailIntent, parent.via.context.getString(R.string.lbChangingYourEmailMailDialogTitle)));
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			final Intent intent = new Intent(parent.via.context, ActivityError.class);
			intent.putExtra("severity", 0);
			parent.via.startActivity(intent);
		}
	}
}
