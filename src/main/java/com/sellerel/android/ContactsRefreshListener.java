/*
 * Handles a dialog button by calling addContact on the contacts activity; it does not check which
 * button was pressed.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ContactsRefreshListener implements DialogInterface.OnClickListener {
	final ActivityContactsContentProvider activity;
	
	ContactsRefreshListener(ActivityContactsContentProvider activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.addContact();
	}
}
