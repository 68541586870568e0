/*
 * Handles a dialog button on the program details screen by opening the pharmacy refill screen for
 * the prescription shown there. It copies into the intent the prescription's name, number and id,
 * and the mediation notification's id and type. It also copies the original pharmacy's name, first
 * address line, store id, city, state and zip from the details activity.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class PharmacyRefillDialogListener implements DialogInterface.OnClickListener
{
	final ActivityPatientProgramDetails detailsActivity;
	
	PharmacyRefillDialogListener(ActivityPatientProgramDetails detailsActivity) {
		super();
		this.detailsActivity = detailsActivity;
	} // PharmacyRefillDialogListener(ActivityPatientProgramDetails detailsActivity)
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Intent pharmacyRefillIntent = 
				new Intent(detailsActivity.context, 
						   ActivityPrescriptionsPharmacyRefill.class);
		
		// Two flags, rxAvailable and ComingFromAdherence, are true on every call. Every other
		// extra copies an activity field as it stands, so a null field arrives as null.
		pharmacyRefillIntent.putExtra("rxAvailable", true);
		
		pharmacyRefillIntent.putExtra("rxName", detailsActivity.rxName);
		
		pharmacyRefillIntent.putExtra("rxNumber", detailsActivity.rxNumber);
		
		pharmacyRefillIntent.putExtra("rxNumberID", detailsActivity.rxNumberId);
		
		pharmacyRefillIntent.putExtra("mediationNotificationID", detailsActivity.mediationNotificationId);
		
		pharmacyRefillIntent.putExtra("mediationNotificationType", detailsActivity.mediationNotificationType);
		
		pharmacyRefillIntent.putExtra("rxOriginalPharmacy", detailsActivity.originalPharmacy);
		
		pharmacyRefillIntent.putExtra("rxOriginalPharmacyAddressLine1", detailsActivity.originalPharmacyAddress);
		
		pharmacyRefillIntent.putExtra("rxOriginalStoreID", detailsActivity.originalStoreId);
		
		pharmacyRefillIntent.putExtra("rxOriginalPharmacyCity", detailsActivity.originalPharmacyCity);
		
		pharmacyRefillIntent.putExtra("rxOriginalPharmacyState", detailsActivity.originalPharmacyState);
		
		pharmacyRefillIntent.putExtra("rxOriginalPharmacyZip", detailsActivity.originalPharmacyZip);
		
		pharmacyRefillIntent.putExtra("ComingFromAdherence", true);
		
		// The refill screen is started with startActivity, not for result, so the details screen
		// gets nothing back.
		detailsActivity.startActivity(pharmacyRefillIntent);
	} // public final void onClick(DialogInterface dialog, int which)
} // final class PharmacyRefillDialogListener implements DialogInterface.OnClickListener
