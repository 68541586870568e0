package com.sellerel.android;

import android.content.DialogInterface;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class BookmarkConfirmListener
implements DialogInterface.OnClickListener {
	final ActivityPharmacyDetails details;
	
	BookmarkConfirmListener(ActivityPharmacyDetails d) {
		details = d;
	}
	
	/**
	 * Updates the buttons, persists "bookmarked" = "1", and flags the pharmacy list and store
	 * locator to reload.
	 */
	public final void
	onClick(DialogInterface dialog, int whichButton) {
		// Pharmacy list needs refresh
		ActivityPharmacies.reloadPending = true;
		// Hide bookmark button
		details.bookmarkButton.setVisibility(View.GONE);
		// Show bookmarked layout
		details.bookmarkedLayout.setVisibility(View.VISIBLE);
		// Regenerate bookmark cache
		ActivityPharmacyDetails.markBookmarked();
		// Save to data set
		details.storeDetails.put("bookmarked", "1");
		// "bookmarked" must be in storeDetails before persistDetails so that the flag is saved.
		ActivityPharmacyDetails.persistDetails(details);
		// Trigger cached data reload
		ActivityStoreLocator.reloadPending = true;
		ActivityPharmacies.reloadPending = true;
		// Update cached document
		XmlRequestBuilder.document = ActivityPharmacyDetails.document;
	}
}
