package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Yes on the refill warning. It opens the pharmacy refill form with exactly the extras
 * RefillAtPharmacyClickListener sends when no warning is needed, so keep both lists identical.
 */
final class RefillConfirmYesListener implements
		DialogInterface.OnClickListener {
	
	/** Back-reference to the click listener that triggered this dialog; provides access to row index and adapter data */
	final RefillAtPharmacyClickListener owner;
	
    /**
     * Constructor — stores the back-reference to the click listener
     * so it can navigate to the pharmacy refill form with row data.
     *
     * @param parent the click listener that triggered this dialog
     */
    RefillConfirmYesListener(
    		final RefillAtPharmacyClickListener parent) {
        owner = parent;
    }

    /**
     * User confirmed the refill request — passes all prescription details
     * and pharmacy info from the clicked row to the pharmacy refill form activity.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
		// opens send prescription refill activity
		final Intent iToPrescription = new Intent(owner.owner.activity.context,
				ActivityPrescriptionsPharmacyRefill.class);
	    // No dismiss call is needed here, because an AlertDialog button closes its dialog after
	    // the click.
	    iToPrescription.putExtra("fromRefillHistory", true);
	    iToPrescription.putExtra("rxAvailable", true);
	    iToPrescription.putExtra("rxName", ActivityRefillHistory.drugName);
	    iToPrescription.putExtra("rxNumber", owner.owner.activity.rxNumber);
	    iToPrescription.putExtra("rxNumberID", ActivityRefillHistory.rxNumberId);
	    iToPrescription.putExtra("mediationNotificationID",
				ActivityRefillHistory.mediationNotificationId);
	    iToPrescription.putExtra("mediationNotificationType",
				ActivityRefillHistory.mediationNotificationType);
	    iToPrescription.putExtra("rxOriginalPharmacy",
				owner.owner.locations[owner.index]);
	    iToPrescription.putExtra("rxOriginalPharmacyAddressLine1",
				owner.owner.filledDates[owner.index]);
	    iToPrescription.putExtra("rxOriginalStoreID",
				owner.owner.childSummaries[owner.index]);
	    iToPrescription.putExtra("rxOriginalPharmacyCity",
				owner.owner.statusNotes[owner.index]);
	    iToPrescription.putExtra("rxOriginalPharmacyState",
				owner.owner.pickupNotes[owner.index]);
	    iToPrescription.putExtra("rxOriginalPharmacyZip",
				owner.owner.pickupTimes[owner.index]);
	    // The result returns under ActivityRefillHistory.resultRequestCode, the same code the
	    // direct path uses, so the activity handles both paths alike.
	    owner.owner.activity.startActivityForResult(iToPrescription,
				ActivityRefillHistory.resultRequestCode);
    }
}
