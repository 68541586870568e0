/*
 * Filters the pharmacy search results as the user types. Non-blank text keeps names containing the
 * text, ignoring case. The original index of each match is stored in activity.filteredPositions.
 * Matching names, addresses and phones are copied into new parallel arrays and shown through a new
 * adapter, with the empty-message container shown when nothing matches. Blank text sets
 * filteredPositions to null, hides the clear button and the empty message, and shows the full list
 * again.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.winndixie.rx.android.R;

import java.util.ArrayList;

final class PharmacySearchResultTextWatcher implements TextWatcher {

	final ActivityPharmaciesSearchResult activity;
	final Button clearButton;
	/**
	 * The three arrays are parallel: index i of each describes the same pharmacy, and address and
	 * phone must be at least as long as the names.
	 */
	final String[] pharmacyList;
	final String[] pharmacyAddress;
	final String[] pharmacyPhone;
	final LinearLayout searchResultContainer;

	PharmacySearchResultTextWatcher(ActivityPharmaciesSearchResult activityPharmaciesSearchResult, Button clearPharmacySearch, String[] pharmacyList, String[] pharmacyAddress, String[] pharmacyPhone, LinearLayout searchResultContainer) {
		this.activity = activityPharmaciesSearchResult;
		this.clearButton = clearPharmacySearch;
		this.pharmacyList = pharmacyList;
		this.pharmacyAddress = pharmacyAddress;
		this.pharmacyPhone = pharmacyPhone;
		this.searchResultContainer = searchResultContainer;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Only the blank check trims the text; matching uses it untrimmed, so "abc " matches only
		// names containing "abc" followed by a space.
		if (s.toString().trim().length() != 0) {
			clearButton.setVisibility(View.VISIBLE);
			
			activity.filteredPositions = new ArrayList<Integer>();
			int y = 0;
			for (int i = 0; i < pharmacyList.length; i++) {
				if (pharmacyList[i].toLowerCase().contains(s.toString().toLowerCase())) {
					// y always equals the list size, so this appends; names "Alpha", "Beta",
					// "Alphabet" with "alp" give positions [0, 2].
					activity.filteredPositions.add(y, i); 
					y++;
				}
			}
			
			// Each filtered array has one slot per match, so filtered row k maps back to original
			// index filteredPositions[k].
			String[] filteredNames = new String[activity.filteredPositions.size()];
			String[] filteredAddresses = new String[activity.filteredPositions.size()];
			String[] filteredPhones = new String[activity.filteredPositions.size()];
			for (int i = 0; i < filteredNames.length; i++) {
				filteredNames[i] = pharmacyList[activity.filteredPositions.get(i)];
				filteredAddresses[i] = pharmacyAddress[activity.filteredPositions.get(i)];
				filteredPhones[i] = pharmacyPhone[activity.filteredPositions.get(i)];
			}
			
			// Show 'no pharmacies' container
			if (filteredNames.length == 0) {
				searchResultContainer.setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.tvPharmaciesEmpty)).setText((String) activity.getResources().getText(R.string.alertNoMatchingPharmaciesFound));	
			} else {
				searchResultContainer.setVisibility(View.GONE);
			}
			
			// A new adapter is built on every text change.
			activity.setListAdapter(new PharmacySearchResultAdapter(activity, activity.cxt, filteredNames, filteredAddresses, filteredPhones));
			
		} else {
			// Null marks the unfiltered state, where list rows match original indices directly.
			activity.filteredPositions = null;
			searchResultContainer.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
			activity.setListAdapter(new PharmacySearchResultAdapter(activity, activity.cxt, pharmacyList, pharmacyAddress, pharmacyPhone));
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
