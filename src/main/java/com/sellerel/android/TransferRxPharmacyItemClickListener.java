/*
 * Handles a tap on a pharmacy row. It copies that pharmacy's id, name, address lines, coordinates,
 * distance and phone from the select screen's static parallel arrays into the static store fields
 * of XmlRequestBuilder. It then either returns to the calling screen or moves on to SMS options.
 * While a search is active, the tapped position is mapped through searchResults, because the list
 * then shows only the filtered rows built by PharmacySearchWatcher.
 */
package com.sellerel.android;

import static com.sellerel.android.ActivityTransferRxSelectPharmacy.addresses;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.cityStateZips;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.displayNames;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.distances;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.latitudes;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.longitudes;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.phoneNumbers;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.searchResults;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.storeIds;
import static com.sellerel.android.utils.XmlRequestBuilder.storePhoneNumber;
import static com.sellerel.android.utils.XmlRequestBuilder.storeId;
import static com.sellerel.android.utils.XmlRequestBuilder.storeName;
import static com.sellerel.android.utils.XmlRequestBuilder.storeAddressLine1;
import static com.sellerel.android.utils.XmlRequestBuilder.storeAddressLine2;
import static com.sellerel.android.utils.XmlRequestBuilder.storeLatitude;
import static com.sellerel.android.utils.XmlRequestBuilder.storeLongitude;
import static com.sellerel.android.utils.XmlRequestBuilder.storeDistance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TransferRxPharmacyItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityTransferRxSelectPharmacy pharmacy;

	TransferRxPharmacyItemClickListener(ActivityTransferRxSelectPharmacy pharmacy) {
		this.pharmacy = pharmacy;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// searchResults is null after the search box is cleared, and the list then shows every
		// pharmacy in array order, so position indexes the arrays directly.
		if ((searchResults == null) || (searchResults.size() == 0)) {
			//Do this if the search field is either blank or when search results array is null
			storeId = storeIds[position];
			storeName = displayNames[position];
			storeAddressLine1 = addresses[position];
			storeAddressLine2 = cityStateZips[position];
			storeLatitude = latitudes[position];
			storeLongitude = longitudes[position];
			storeDistance = distances[position];
			storePhoneNumber = phoneNumbers[position];
		}
		else {
			/*
			 * This point is reached when the user has entered some text in the search box and
			 * the search results are stored properly into an array
			 */
			storeId = storeIds[searchResults.get(position)];
			// searchResults holds original array indexes in display order, so if the matches were
			// indexes 4 and 9, tapping position 1 reads index 9 from every array.
			storeName = displayNames[searchResults.get(position)];
			storeAddressLine1 = addresses[searchResults.get(position)];
			storeAddressLine2 = cityStateZips[searchResults.get(position)];
			storeLatitude = latitudes[searchResults.get(position)];
			storeLongitude = longitudes[searchResults.get(position)];
			storeDistance = distances[searchResults.get(position)];
			storePhoneNumber = phoneNumbers[searchResults.get(position)];
		}
		// Opened from bookmarks or review details, the screen finishes with RESULT_OK and the
		// chosen store stays in the static fields set above; otherwise the flow goes forward to
		// SMS options.
		if (pharmacy.fromBookmarks || pharmacy.fromReviewDetails) {
			pharmacy.setResult(Activity.RESULT_OK);
			pharmacy.finish();
		} else {
			Intent i = new Intent(pharmacy.context, ActivityTransferRxSelectSMSOptions.class);
			pharmacy.startActivity(i);
		}
	}
}
