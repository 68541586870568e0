/*
 * Click handler for ActivityManageDoctors dialogs that does nothing; the dialog's own behaviour is
 * all that follows.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class CancelDeleteListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityManageDoctors activity;
	
	CancelDeleteListener(ActivityManageDoctors activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
