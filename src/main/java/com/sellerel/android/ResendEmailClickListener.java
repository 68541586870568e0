package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class ResendEmailClickListener implements android.view.View.OnClickListener
{
	final EmailVerificationClickListener parent;

	/** Alert Dialog */
	final Dialog dialog;

	/**
	 * Parameterized constructor
	 * @param parent Parent EmailVerificationClickListener
	 * @param dialog Parent dialog
	 */
	ResendEmailClickListener(EmailVerificationClickListener parent, Dialog dialog)
	{
		this.parent = parent;
		this.dialog = dialog;
	}

	/**
	 * OnClick implementation
	 * @param v current View
	 */
	public final void onClick(android.view.View v)
	{
		// Dismissed first, so the dialog does not stay open behind the request screen.
		dialog.dismiss();
		// The request text must be set before ActivityHTTPRequest starts; the result returns with
		// request code 6.
		XmlRequestBuilder.responseText =
			XmlRequestBuilder.sendConfirmEmailLink(parent.via.emailAddress);
		Intent intent = new Intent(parent.via.context, ActivityHTTPRequest.class);
		parent.via.startActivityForResult(intent, 6);
	}
}
