/*
 * Handles the confirm button of the pharmacy rename dialog. The trimmed new name is compared with
 * the stored alias at the captured index. An unchanged name just closes the dialog; otherwise an
 * editPharmacy request for that store id goes into the static responseText, ActivityHTTPRequest
 * starts for result code 2, and the dialog closes.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.sellerel.android.utils.XmlRequestBuilder;

final class PharmacyEditDialogClickListener implements DialogInterface.OnClickListener {

	final ActivityPharmacies activity;
	final EditText input;
	final int whichPharmacyIndex;
	
	PharmacyEditDialogClickListener(ActivityPharmacies activityPharmacies, EditText inputEditText, int index) {
		this.activity = activityPharmacies;
		this.input = inputEditText;
		this.whichPharmacyIndex = index;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Retrieve the name entered
		final String temp = input.getText().toString().trim();
		
		// If no change took place, then don't do anything
		if (temp.equalsIgnoreCase(ActivityPharmacies.aliases[whichPharmacyIndex])){
			// The comparison ignores case, so renaming "Main St" to "main st" counts as no change
			// and no request is sent.
			dialog.dismiss();
			return;
		}
		
		// Make web request to edit pharmacy name
		XmlRequestBuilder.responseText = XmlRequestBuilder.editPharmacy(ActivityPharmacies.storeIds[whichPharmacyIndex], "", temp);
		// The index reads the static storeIds and aliases arrays, so they must still match the
		// list the dialog was opened for.
		Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);
		activity.startActivityForResult(intent, 2);
		
		// Dismiss dialog
		dialog.dismiss();
	}
}
