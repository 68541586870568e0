/*
 * Handles the Yes button of the add-pharmacy-contact confirmation by gathering the tapped row's
 * pharmacy name, phone and address from the adapter and starting ActivityContactsContentProvider
 * for a result with them as extras. The row is found through the owner chain, which leads to the
 * adapter and position.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.AppUtils;

final class AddPharmacyContactYesListener implements
		DialogInterface.OnClickListener {

	/** The listener that showed the confirmation dialog */
	final PhoneOptionClickListener owner;

	/**
	 * @param phoneOptionClickListener the listener that showed the confirmation dialog
	 */
	AddPharmacyContactYesListener(
			final PhoneOptionClickListener phoneOptionClickListener) {
		owner = phoneOptionClickListener;
	}

	@Override
	public final void onClick(
			final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// sending pharmacy contact details to the add contact content provider
		final String docAddressText = AppUtils.joinNonEmpty("", "", ", ",
				new String[]{
						owner.owner.owner.adapter.filledDates[owner.owner.owner.position],
						owner.owner.owner.adapter.statusNotes[owner.owner.owner.position],
						owner.owner.owner.adapter.pickupNotes[owner.owner.owner.position],
						owner.owner.owner.adapter.pickupTimes[owner.owner.owner.position]
				});
		final String docNameText = owner.owner.owner.adapter.locations[owner.owner.owner.position];
		final String docNotesText = "";
		// childTexts is the same value the dial option puts after "tel:1".
		final String docPhoneText = owner.owner.owner.adapter.childTexts[owner.owner.owner.position];
		final String docFaxText = "";
		// Notes and fax go out empty and starred as the string "0", so all six extras are Strings.
		final String docStarredText = "0";
		final Intent iAddContact = new Intent(
				owner.owner.owner.adapter.activity.context,
				ActivityContactsContentProvider.class);
		iAddContact.putExtra("docName", docNameText);
		iAddContact.putExtra("docNotes", docNotesText);
		iAddContact.putExtra("docStarred", docStarredText);
		iAddContact.putExtra("docPhone", docPhoneText);
		iAddContact.putExtra("docFax", docFaxText);
		iAddContact.putExtra("docAddress", docAddressText);
		owner.owner.owner.adapter.activity
				.startActivityForResult(iAddContact, 0);
	}
}
