/*
 * Handles a choice in the phone options dialog. Index 0 closes the dialog and opens the
 * add-contact dialog; any other index starts a call to the stored number.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PhoneChoiceListener
implements DialogInterface.OnClickListener {
	final PhoneCallClickListener parent;
	
	PhoneChoiceListener(PhoneCallClickListener p) {
		parent = p;
	}
	
	public final void
	onClick(DialogInterface dialog, int selected) {
		// First option
		if(selected == 0) {
			// Dismiss popup dialog
			dialog.dismiss();
			ActivityPharmacyDetails.showAddContactDialog(parent.details);
		}
		
		// Call the number directly
		else {
			// Prefixes 1 to the stored number, so 5551234567 becomes tel:15551234567.
			Uri uri = Uri.parse("tel:1" + parent.phoneNumber);
			Intent intent = new Intent(Intent.ACTION_CALL, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			parent.details.startActivity(intent);
			dialog.dismiss();
		}
	}
}
