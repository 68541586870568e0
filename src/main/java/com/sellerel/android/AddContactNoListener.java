/*
 * Declining the add-contact prompt on ActivityPharmacyDetails only dismisses the dialog, and
 * nothing is saved.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class AddContactNoListener
implements DialogInterface.OnClickListener {
	final ActivityPharmacyDetails details;

	AddContactNoListener(ActivityPharmacyDetails d) {
		details = d;
	}

	public final void
	onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
