/*
 * Dialog button for ActivityPharmacyDetails that only dismisses the dialog and changes nothing
 * else.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class AliasCancelListener
implements DialogInterface.OnClickListener {
	final ActivityPharmacyDetails details;

	AliasCancelListener(ActivityPharmacyDetails a) {
		details = a;
	}

	public final void
	onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
