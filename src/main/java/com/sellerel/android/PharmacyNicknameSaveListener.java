/*
 * Save button of the pharmacy nickname dialog. It compares the trimmed text with the stored alias
 * at the same position and sends an edit request only when the two differ.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.sellerel.android.utils.XmlRequestBuilder;

final class PharmacyNicknameSaveListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityManagePharmacies activity;
	final EditText textField;
	final int position;
	
	PharmacyNicknameSaveListener(ActivityManagePharmacies activity, EditText textField, int position) {
		this.activity = activity;
		this.textField = textField;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {							
		String name = textField.getText().toString().trim();
		
		//an unchanged alias needs no update request, just close the dialog
		if(name.equalsIgnoreCase(ActivityManagePharmacies.storeAliases[position])){
			dialog.dismiss();
		} else {					
			// Runs under request code 1, which keeps it apart from the delete request's code 2.
			XmlRequestBuilder.responseText = XmlRequestBuilder.editPharmacy(ActivityManagePharmacies.storeIds[position], "", name);
			Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
			activity.startActivityForResult(myIntent, 1);
			dialog.dismiss();
		}
	}
}
