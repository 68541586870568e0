/*
 * Yes-button handler for the cancel confirmation: it ends the form activity with result code 2 and
 * an empty Intent.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class DoctorsAddEdit2CancelYesListener implements DialogInterface.OnClickListener{
	
DoctorsAddEdit2CancelClickListener cancelListener;
	
	DoctorsAddEdit2CancelYesListener(DoctorsAddEdit2CancelClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
        Intent data = new Intent();
        // The code 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller's
        // onActivityResult gets a code of its own.
        cancelListener.activity.setResult(2,data);
        cancelListener.activity.finish();
	}

}
