/*
 * No-button handler for the cancel confirmation; it does nothing, so the dialog closes and the
 * form stays as it was.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAddEdit2CancelNoListener implements DialogInterface.OnClickListener{
	
	DoctorsAddEdit2CancelClickListener cancelClick;
	
	DoctorsAddEdit2CancelNoListener(final DoctorsAddEdit2CancelClickListener cancelClick) {
		this.cancelClick = cancelClick;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		
	}

}
