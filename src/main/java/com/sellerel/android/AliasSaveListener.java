package com.sellerel.android;

import android.content.DialogInterface;

import app.text.WordCapitalizer;
import com.sellerel.android.utils.XmlRequestBuilder;

// Completes local changes
final class AliasSaveListener
implements DialogInterface.OnClickListener {
	final ActivityPharmacyDetails details;
	
	AliasSaveListener(ActivityPharmacyDetails a) {
		details = a;
	}
	
	/**
	 * Applies details.alias, which was set before the edit request, to the map, the title view and
	 * the cached document.
	 */
	public final void
	onClick(DialogInterface dialog, int which) {
		// Update alias on the map
		details.storeDetails.put("alias", details.alias);
		// Rebuild store name, append as parenthesis if there is any value
		details.storeName = (String) details.storeDetails.get("storename");
		// An empty alias leaves the plain store name. Otherwise the alias goes on a second line in
		// parentheses, e.g. name + "\n(home)".
		if(!details.alias.equals(""))
			details.storeName += "\n(" + details.alias + ")";
		// Capitalizing after the append also capitalizes the alias.
		details.storeName = WordCapitalizer.capitalizeWords(details.storeName);
		// Update nickname field
		details.nicknameView.setText(details.storeName);
		// Pharmacy list needs refresh
		ActivityPharmacies.reloadPending = true;
		// Save to data set
		ActivityPharmacyDetails.persistDetails(details);
		// Update cached document
		XmlRequestBuilder.document = ActivityPharmacyDetails.document;
	}
}
