package com.sellerel.android;

import static com.sellerel.android.ActivityTransferRxSelectPharmacy.addresses;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.cityStateZips;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.displayNames;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.distances;
import static com.sellerel.android.ActivityTransferRxSelectPharmacy.searchResults;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

/**
 * Filters the pharmacy list as the search text changes. Matching runs against the city, state and
 * zip strings only, and a new adapter is built on every change.
 */
final class PharmacySearchWatcher implements TextWatcher {
	final ActivityTransferRxSelectPharmacy pharmacy;
	final Button button;
	final LinearLayout layout;

	PharmacySearchWatcher(ActivityTransferRxSelectPharmacy pharmacy, Button button, LinearLayout layout) {
		this.pharmacy = pharmacy;
		this.button = button;
		this.layout = layout;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		//Show the X icon in the search box only if the search field is not empty
		if (editable.toString().trim().length() != 0) {
			// The clear button shows only for non-blank text. Text made only of spaces goes to the
			// empty branch and restores the full list.
			button.setVisibility(View.VISIBLE);
			//If the search box in not empty, search all store list for matches
			searchResults = new ArrayList<Integer>();

			// j always equals searchResults.size(), so each add appends and matches stay in
			// ascending source order.
			int j = 0;
			/*
			 * Check if the character sequence in the text box is a substring
			 * of any of the city, state and zip values
			 */
			for (int i = 0; i < cityStateZips.length; i++) {
				// This is a case-insensitive substring test on the untrimmed text, so leading or
				// trailing spaces must also appear in the entry for it to match.
				if (cityStateZips[i].toLowerCase().contains(editable.toString().toLowerCase())) {
					//Save the matching array indexes into searchResults
					searchResults.add(j, i);
					//Maintain an internal counter of matches
					j = j + 1;
				}
			}

			// These arrays are parallel. Slot a of each comes from source index
			// searchResults.get(a), and the click listener maps list positions back the same way.
			String[] tempStoreNames = new String[searchResults.size()];
			String[] tempAddressLines1 = new String[searchResults.size()];
			String[] tempAddressLines2 = new String[searchResults.size()];
			String[] tempDistances = new String[searchResults.size()];

			for (int a = 0; a < tempStoreNames.length; a++) {
				/*
				 *Temp arrays contain matching records from the searchResults array and finally,
				 *the temp arrays are passed onto the custom adapter TransferRxPharmacyListAdapter
				 */
				tempStoreNames[a] = displayNames[searchResults.get(a)];
				tempAddressLines1[a] = addresses[searchResults.get(a)];
				tempAddressLines2[a] = cityStateZips[searchResults.get(a)];
				tempDistances[a] = distances[searchResults.get(a)];
			}
			// With zero matches, the empty-message layout shows in place of the list.
			if (tempStoreNames.length == 0) {
				layout.setVisibility(View.VISIBLE);
				TextView tvEmpty = (TextView) pharmacy.findViewById(R.id.tvPharmaciesEmpty);
				tvEmpty.setText(pharmacy.getString(R.string.alertNoMatchingPharmaciesFound));
			} else {
				layout.setVisibility(View.GONE);
			}
			//Distances are only passed on when access to the location was accepted
			pharmacy.adapter = new TransferRxPharmacyListAdapter(pharmacy, tempStoreNames, tempAddressLines1, tempAddressLines2,
					AppUtils.loadDecrypted(pharmacy.context, "AcceptAccessGeoLocation").equals("1") ? tempDistances : null, -1);
			//List items from matching array indexes
			pharmacy.pharmacyList.setAdapter(pharmacy.adapter);
		//If the search field is empty
		} else {
			button.setVisibility(View.GONE);
			// Null tells the click listener that list positions are source indexes again.
			searchResults = null;
			/*
			 * When the user decides to blank out or clear the text in the search field, 
			 * all records will be shown again and the selected record will be shown 
			 * marked with the primary icon
			 */
			if (AppUtils.loadDecrypted(pharmacy.context, "AcceptAccessGeoLocation").equals("1")) {
				// The full list re-marks selectedPosition. The filtered list passes -1 because its
				// positions do not line up with source indexes.
				pharmacy.adapter = new TransferRxPharmacyListAdapter(pharmacy, ActivityTransferRxSelectPharmacy.displayNames,
						addresses, cityStateZips, distances, pharmacy.selectedPosition);
			} else {
				pharmacy.adapter = new TransferRxPharmacyListAdapter(pharmacy, ActivityTransferRxSelectPharmacy.displayNames,
						addresses, cityStateZips, null, pharmacy.selectedPosition);
			}
			pharmacy.pharmacyList.setAdapter(pharmacy.adapter);
			layout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
