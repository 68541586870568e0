/*
 * Filters the saved-pharmacy list as the user types, working on static arrays on
 * ActivityPharmacies. Non-blank text keeps names containing it, ignoring case, and stores each
 * match's original index in the static filteredPositions. It copies matching names, addresses,
 * phones and distances into parallel arrays and shows them through a new SavedPharmacyListAdapter.
 * The row whose primary flag is "1" is marked, and distances appear only when the decrypted
 * AcceptAccessGeoLocation setting is "1". Blank text sets filteredPositions to null and restores
 * the screen's existing pListAdapter.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.winndixie.rx.android.R;

import com.sellerel.android.utils.AppUtils;

import java.util.ArrayList;

final class PharmacySearchTextWatcher implements TextWatcher {

    final ActivityPharmacies activity;
	final Button clearButton;
	final LinearLayout searchResultContainer;
	
	PharmacySearchTextWatcher(ActivityPharmacies activityPharmacies, Button button, LinearLayout layout) {
		this.activity = activityPharmacies;
		this.clearButton = button;
		this.searchResultContainer = layout;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s.toString().trim().length() != 0) {
			clearButton.setVisibility(View.VISIBLE);
			
			ActivityPharmacies.filteredPositions = new ArrayList<Integer>();
			// -1 means no primary pharmacy matched, and the adapter then marks no row, since no
			// position equals -1.
			int startHighlightedPos = -1;
			int y = 0;
			for (int i = 0; i < ActivityPharmacies.pharmacyNames.length; i++) {
				if (ActivityPharmacies.pharmacyNames[i].toLowerCase().contains(s.toString().toLowerCase())) {
					ActivityPharmacies.filteredPositions.add(y, i);
					// The mark uses the filtered index y, not i; if several matches carry flag
					// "1", the last one wins.
					if (ActivityPharmacies.primaryFlags[i].equals("1")){ startHighlightedPos = y; }
					y++;
				}
			}
			
			// The four arrays are sized by match count, so an empty result gives empty arrays and
			// shows the empty-message container.
			final String[] filteredNames = new String[ActivityPharmacies.filteredPositions.size()];
			final String[] filteredAddresses = new String[ActivityPharmacies.filteredPositions.size()];
			final String[] filteredPhones = new String[ActivityPharmacies.filteredPositions.size()];
			final String[] filteredDistances = new String[ActivityPharmacies.filteredPositions.size()];
			
			for (int i = 0; i < filteredNames.length; i++) {
				filteredNames[i] = ActivityPharmacies.pharmacyNames[ActivityPharmacies.filteredPositions.get(i)];
				filteredAddresses[i] = ActivityPharmacies.addresses[ActivityPharmacies.filteredPositions.get(i)];
				filteredPhones[i] = ActivityPharmacies.phones[ActivityPharmacies.filteredPositions.get(i)];
				// distanceValues must be parallel to pharmacyNames, like addresses and phones.
				filteredDistances[i] = ActivityPharmacies.distanceValues[ActivityPharmacies.filteredPositions.get(i)];
			}
			
			// Show 'no pharmacies' container
			if (filteredNames.length == 0) {
				searchResultContainer.setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.tvPharmaciesEmpty)).setText(activity.getString(R.string.alertNoMatchingPharmaciesFound));								
			} else {
				searchResultContainer.setVisibility(View.GONE);
			}
			
			// Passing null for distances makes the adapter hide the distance on every row.
			activity.setListAdapter(new SavedPharmacyListAdapter(
					activity, 
					filteredNames, 
					filteredAddresses, 
					filteredPhones, 
					AppUtils.loadDecrypted(activity.context, "AcceptAccessGeoLocation").equals("1")? filteredDistances:null, 
					startHighlightedPos));
			
		} else {
			clearButton.setVisibility(View.GONE);
			
			ActivityPharmacies.filteredPositions = null;
			// The blank case reuses the screen's full-list adapter instead of building a new one.
			activity.setListAdapter(activity.pListAdapter);
			searchResultContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// NO ACTION
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// NO ACTION
	}
}
