/*
 * Handles a dialog button by calling finishWithStatus on the contacts activity with an empty
 * string, whichever button was pressed.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ContactsSearchListener implements DialogInterface.OnClickListener {
	final ActivityContactsContentProvider activity;
	
	ContactsSearchListener(ActivityContactsContentProvider activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finishWithStatus("");
	}
}
