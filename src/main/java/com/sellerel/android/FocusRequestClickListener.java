package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Dialog OnClickListener that returns focus to the user name field.
 * This class is used by AccountSaveClickListener.
 * 
 * @see #onClick()
 */
final class FocusRequestClickListener implements android.content.DialogInterface.OnClickListener {	
	final AccountSaveClickListener host;
	
	FocusRequestClickListener(AccountSaveClickListener accountSaveClickListener) {
		host = accountSaveClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {		
		host.userNameField.requestFocus();		
	}

}
