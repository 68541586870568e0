/*
 * Copies the pharmacy shown in ActivityPharmacyDetails into the address book. storeDetails
 * supplies the address and mobile number parts, and storeName supplies the name.
 * ActivityContactsContentProvider receives them, with its result returned under request code 8.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.AppUtils;

/**
* Save pharmacy from popup into address book
*/
final class AddContactYesListener
implements DialogInterface.OnClickListener {
	final ActivityPharmacyDetails details;
	
	AddContactYesListener(ActivityPharmacyDetails d) {
		details = d;
	}
	
	public final void
	onClick(DialogInterface dialog, int choice) {
		// Hide alert
		dialog.dismiss();
		// Address
		String[] addressItems = {
			(String) details.storeDetails.get("addressline1"),
			(String) details.storeDetails.get("city"),
			(String) details.storeDetails.get("state"),
			(String) details.storeDetails.get("zip")
		};
		// Only addressline1 is used, unlike the doctor entry, which also takes addressline2; the
		// parts are joined with ", ".
		String address = AppUtils.joinNonEmpty("", "", ", ", addressItems);
		// Phone number
		String[] phoneItems = {
			(String) details.storeDetails.get("mobileintcode"),
			(String) details.storeDetails.get("mobileareacode"),
			(String) details.storeDetails.get("mobileprefix"),
			(String) details.storeDetails.get("mobilenumber")
		};
		// The four mobile parts, from international code to line number, are joined with "-".
		String phone = AppUtils.joinNonEmpty("", "", "-", phoneItems);
		// Load contacts content provider with data
		Intent i = new Intent(details.context, ActivityContactsContentProvider.class);
		i.putExtra("docName", details.storeName);
		i.putExtra("docNotes", "");
		i.putExtra("docStarred", "0");
		i.putExtra("docPhone", phone);
		// Pharmacies get no notes or fax here, so those extras are empty strings.
		i.putExtra("docFax", "");
		i.putExtra("docAddress", address);
		// Handle result code
		details.startActivityForResult(i, 8);
	}
}
