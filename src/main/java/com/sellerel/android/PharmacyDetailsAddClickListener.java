/*
 * Asks the user to confirm adding the shown pharmacy. The message is built from the store's
 * display name and first address line. The Yes button goes to AddPharmacyConfirmListener and the
 * No button to NoOpListener. Any exception while building or showing the dialog is stored as the
 * last error, and the error screen is opened with severity 0.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class PharmacyDetailsAddClickListener
implements View.OnClickListener {
	final ActivityPharmacyDetails details;

	PharmacyDetailsAddClickListener(ActivityPharmacyDetails a) {
		details = a;
	}

	public final void
	onClick(View view) {
		try {
			// Pass parameters into confirmation message
			String params = details.storeName + ", " + details.storeDetails.get("addressline1");
			// Name and address go in as one format argument, for example "Main St Pharmacy, 12 Oak
			// Ave".
			String message = String.format(details.context.getString(R.string.confPharmacyAdd), params);
			// Build confirmation dialog with buttons
			AlertDialog dialog = AppUtils.buildErrorDialog(details.context, message);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				details.context.getString(R.string.btnYes), new AddPharmacyConfirmListener(this));
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				details.context.getString(R.string.btnNo), new NoOpListener(this));
			// Show dialog
			dialog.show();
		} catch(Exception e) {
			// Log error
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			// Send to error display activity
			Intent i = new Intent(details.context, ActivityError.class);
			i.putExtra("severity", 0);
			details.startActivity(i);
		}
	}
}
