/*
 * Yes button of the refill-at-pharmacy question. It opens ActivityPrescriptionsPharmacyRefill for
 * result under request code 2 and passes the prescription and its original pharmacy details, read
 * from the details screen's fields at click time.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class RefillAtPharmacyYesListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/** 
	 * @see constructor (com.sellerel.android.ActivityPrescriptionsDetails) */
	RefillAtPharmacyYesListener(ActivityPrescriptionsDetails details) {
		
		this.details = details;
	}
	
	
	/** open the refill to a new pharmacy activity */
	@Override
    public final void onClick(DialogInterface dialog, int which) {

		Intent transfer; 
    	
		transfer = new Intent(details.context, ActivityPrescriptionsPharmacyRefill.class);
		// rxAvailable is always true on this path.
		transfer.putExtra("rxAvailable", true);
		transfer.putExtra("rxName", details.rxName);
		transfer.putExtra("rxNumber", details.rxNumber);
		// Several keys are spelled differently from their fields (rxNumberID,
		// mediationNotificationID, rxOriginalStoreID), so the receiving screen must read exactly
		// these spellings.
		transfer.putExtra("rxNumberID", details.rxNumberId);
		transfer.putExtra("mediationNotificationID", details.mediationNotificationId);
		transfer.putExtra("mediationNotificationType", details.mediationNotificationType);
		transfer.putExtra("rxOriginalPharmacy", details.originalPharmacyName);
		transfer.putExtra("rxOriginalPharmacyAddressLine1", details.originalPharmacyAddressLine1);
		transfer.putExtra("rxOriginalStoreID", details.originalStoreId);
		transfer.putExtra("rxOriginalPharmacyCity", details.originalPharmacyCity);
		transfer.putExtra("rxOriginalPharmacyState", details.originalPharmacyState);
		transfer.putExtra("rxOriginalPharmacyZip", details.originalPharmacyZip);
		details.startActivityForResult(transfer, 2);
	}
}
