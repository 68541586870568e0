package com.sellerel.android;

import android.content.DialogInterface;

final class DismissDialogListener5
implements DialogInterface.OnClickListener {
	final ActivityPharmacyDetails details;

	DismissDialogListener5(ActivityPharmacyDetails a) {
		details = a;
	}

	public final void
	onClick(DialogInterface dialog, int which) {
		// Closes the dialog without changing any pharmacy data.
		dialog.dismiss();
	}
}
