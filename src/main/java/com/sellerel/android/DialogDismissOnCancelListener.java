package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Cancel listener that dismisses the dialog. It keeps a reference to the TimeZoneClickListener it
 * belongs to.
 */
final class DialogDismissOnCancelListener implements DialogInterface.OnCancelListener {

	/** local instance of the host class */
	final TimeZoneClickListener host;
	
	
	/** 
	 * @see constructor (com.sellerel.android.TimeZoneClickListener)
	 * @param host the local instance of the host class */
	DialogDismissOnCancelListener(TimeZoneClickListener host) {
		
		this.host = host;
	}
	
	
	/** if the dialog is cancelled by the user, simply dismiss it */
	@Override
    public final void onCancel(DialogInterface dialog) {
	
		// Runs whenever the dialog is cancelled, including by the back key.
		dialog.dismiss();
	}
}
