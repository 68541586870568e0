package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Click listener attached to the "refill at pharmacy" button on each refill row.
 * When tapped:
 * - checks if the prescription has expired and picks a confirmation message if so
 * - checks if the prescription has no refills remaining and picks an appropriate message
 * - if the prescription is valid and has refills, opens the pharmacy refill form
 *
 * Confirmation dialog has two paths: Yes to proceed with the refill request,
 * No to dismiss without action.
 *
 * Belongs to the adapter that creates the list rows.
 */
final class RefillAtPharmacyClickListener implements View.OnClickListener {

    /** The adapter that owns this click listener — gives access to activity, string arrays, and refill data */
    final RefillHistoryAdapter owner;

    /** The row index this click listener is attached to — identifies which pharmacy and related data to send */
    final int index;

    /**
     * Constructor — stores references to the adapter and row index.
     *
     * @param parent the RefillHistoryAdapter that owns this listener
     * @param rowIndex the row position this listener is attached to
     */
    RefillAtPharmacyClickListener(
            final RefillHistoryAdapter parent, final int rowIndex) {
        owner = parent;
        index = rowIndex;
    }

    /**
     * Called when the refill button is tapped.
     * Reads the prescription data from the static store, checks expiration and
     * remaining refills, and either opens the refill request form directly or
     * asks for confirmation first.
     */
    @Override
    public final void onClick(final View v) {
    	String confirmMessage = "";
    	// Both values come from the static prescriptionData map, not from the row at index. If
    	// either key is absent or null, toString throws, and there is no catch here.
    	final String rxExpirationDate = ActivityPrescriptionsDetails.prescriptionData.get("expirationdate").toString();
		final String rxRefillsRemaining = ActivityPrescriptionsDetails.prescriptionData.get("refillsremaining").toString();
    	// check if this Rx has expired
    	if (AppUtils.isDateBeforeToday(rxExpirationDate)) {
        	// An expired Rx always gets a confirmation. The refill check below only swaps in a
        	// more specific message.
        	confirmMessage = owner.activity.getString(R.string.confRefillAtPharmacyExpired);
        	// check if there are any refills left
            if (rxRefillsRemaining.equals("0") || rxRefillsRemaining.equalsIgnoreCase("NR")) { // no refills left
            	confirmMessage = owner.activity.context.getString(R.string.confRefillAtPharmacyExpiredNoRefills);
            }
    	} else { // Rx not expired
    		// check if there are any refills left
            if (rxRefillsRemaining.equals("0")
        			|| rxRefillsRemaining.equalsIgnoreCase("NR")) { // no refills left
            	confirmMessage = owner.activity.context.getString(R.string.confRefillAtPharmacyNoRefills); 
            }
    	}
        
        // An empty message means neither expired nor out of refills, so the form opens without
        // asking.
        if (confirmMessage.equals("")) { // no error
        	// opening send prescription refill activity
            final Intent iToPrescription = new Intent(owner.activity.context,
        			ActivityPrescriptionsPharmacyRefill.class);
            iToPrescription.putExtra("fromRefillHistory", true);
            iToPrescription.putExtra("rxAvailable", true);
            iToPrescription.putExtra("rxName", ActivityRefillHistory.drugName);
            iToPrescription.putExtra("rxNumber", owner.activity.rxNumber);
            iToPrescription.putExtra("rxNumberID", ActivityRefillHistory.rxNumberId);
            iToPrescription.putExtra("mediationNotificationID",
        			ActivityRefillHistory.mediationNotificationId);
            iToPrescription.putExtra("mediationNotificationType",
        			ActivityRefillHistory.mediationNotificationType);
            iToPrescription.putExtra("rxOriginalPharmacy", owner.locations[index]);
            iToPrescription.putExtra("rxOriginalPharmacyAddressLine1",
        			owner.filledDates[index]);
            iToPrescription.putExtra("rxOriginalStoreID",
        			owner.childSummaries[index]);
            iToPrescription.putExtra("rxOriginalPharmacyCity",
        			owner.statusNotes[index]);
            iToPrescription.putExtra("rxOriginalPharmacyState",
        			owner.pickupNotes[index]);
            iToPrescription.putExtra("rxOriginalPharmacyZip",
        			owner.pickupTimes[index]);
            owner.activity.startActivityForResult(
        			iToPrescription, ActivityRefillHistory.resultRequestCode);
        } else { // error in refill request
        	// The drug name is the single format argument. A message without a specifier ignores
        	// it; String.format drops extra arguments.
        	confirmMessage = String.format(confirmMessage, ActivityRefillHistory.drugName);
        	final AlertDialog refillConfirmDialog =
        		AppUtils.buildErrorDialog(owner.activity.context, confirmMessage);
        	// refill confirmation yes option
        	refillConfirmDialog.setButton(AlertDialog.BUTTON_POSITIVE,
        			owner.activity.context.getString(R.string.btnYes),
        			new RefillConfirmYesListener(this));
        	// refill confirmation no option
        	refillConfirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
        			owner.activity.context.getString(R.string.btnNo),
        			new RefillConfirmNoListener(this));
        	refillConfirmDialog.show();
        }
    }
}
