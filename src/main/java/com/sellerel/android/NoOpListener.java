/*
 * Handler for the No button of the add-pharmacy confirmation. It does nothing and leaves the
 * dialog to close.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class NoOpListener
implements DialogInterface.OnClickListener {
	final PharmacyDetailsAddClickListener parent;

	NoOpListener(PharmacyDetailsAddClickListener a) {
		parent = a;
	}

	public final void
	onClick(DialogInterface dialog, int whichButton) { }
}
