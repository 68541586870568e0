/*
 * Acts on the option picked from the phone options list. Index 0 asks for confirmation before
 * saving the row's pharmacy as a contact, and any other index dials the row's number at once. The
 * row comes from the owner's owner, which supplies the adapter and position.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class PhoneOptionClickListener implements DialogInterface.OnClickListener {

	/** The click listener that opened the phone options dialog */
	final PhoneNumberDialogClickListener owner;

	/**
	 * @param phoneNumberDialogClickListener the click listener that opened the dialog
	 */
	PhoneOptionClickListener(
			final PhoneNumberDialogClickListener phoneNumberDialogClickListener) {
		owner = phoneNumberDialogClickListener;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		if (which == 0) { // add as pharmacy contact
			// Closes the options list first so only the confirmation stays on screen.
			dialog.dismiss();
			try {
				// confirm pharmacy contact add request
				final AlertDialog dialogError = AppUtils.buildErrorDialog(
						owner.owner.adapter.activity.context,
						owner.owner.adapter.activity.context
								.getString(R.string.confAddPharmacyContact));
				dialogError.setButton(DialogInterface.BUTTON_POSITIVE,
						owner.owner.adapter.activity.context
								.getString(R.string.btnYes),
						new AddPharmacyContactYesListener(this));
				dialogError.setButton(DialogInterface.BUTTON_NEGATIVE,
						owner.owner.adapter.activity.context
								.getString(R.string.btnNo),
						new AddPharmacyContactNoListener(this));
				dialogError.show();
			} catch (final Exception e) {
				// A failure while building or showing the confirmation is stored in the static
				// ActivityError.lastError and shown on the error screen with severity 0.
				ActivityError.lastError = new ErrorReport(getClass()
						.toString(), e);
				final Intent iToErrorActivity = new Intent(
						owner.owner.adapter.activity.context,
						ActivityError.class);
				iToErrorActivity.putExtra("severity", 0);
				owner.owner.adapter.activity
						.startActivity(iToErrorActivity);
			}
		} else {
			// call the selected number
			final Uri uri = Uri.parse("tel:1"
					+ owner.owner.adapter.childTexts[owner.owner.position]);
			// ACTION_CALL places the call without a dialer step and needs the CALL_PHONE
			// permission.
			final Intent intent = new Intent(Intent.ACTION_CALL, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.owner.adapter.activity
					.startActivity(intent);
			dialog.dismiss();
		}
	}
}
