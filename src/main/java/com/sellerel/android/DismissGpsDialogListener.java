/*
 * Button handler of the missing location provider alert that just dismisses the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DismissGpsDialogListener
implements DialogInterface.OnClickListener {
	final GetDirectionsClickListener directionsListener;

	DismissGpsDialogListener(GetDirectionsClickListener l) {
		directionsListener = l;
	}

	public final void
	onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
