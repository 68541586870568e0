/*
 * Dialog button handler that only dismisses the dialog it was clicked on, whichever button was
 * pressed.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DismissDialogListener implements
		DialogInterface.OnClickListener {

	DismissDialogListener(MobileNumberChangeClickListener mobileNumberChangeClickListener) {
		this.parent = mobileNumberChangeClickListener;
	}

	final com.sellerel.android.MobileNumberChangeClickListener parent;

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
