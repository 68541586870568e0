package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class EditPharmacyChoiceListener
implements DialogInterface.OnClickListener {
	final EditPharmacyClickListener parent;
	
	EditPharmacyChoiceListener(EditPharmacyClickListener p) {
		parent = p;
	}
	
	public final void
	onClick(DialogInterface dialog, int selected) {
		// First option
		if(selected == 0) {
			// Edit the nickname
			ActivityPharmacyDetails.showEditNicknameDialog(parent.details);
			// Dismiss popup dialog
			dialog.dismiss();
		}
		// Make primary pharmacy
		else {
			// Perform the edit request in backend
			XmlRequestBuilder.responseText =
				XmlRequestBuilder.editPharmacy(
					parent.details.storeId, "1", parent.details.alias);
			// Flag "1" is sent together with the current alias, so the alias is resent with the
			// primary change. The outcome returns with request code 0.
			Intent i = new Intent(parent.details.context, ActivityHTTPRequest.class);
			parent.details.startActivityForResult(i, 0);
			// Dismiss popup dialog
			dialog.dismiss();
		}
	}
}
