/*
 * Filters the overdue prescription list as the search text changes. For non-blank text it matches
 * names case-insensitively, records each match's original index in the activity's
 * filteredPositions, builds parallel filtered arrays and installs a new ItemListAdapter. For blank
 * text it clears filteredPositions and puts back the shared full-list adapter. The four source
 * arrays must be parallel and at least as long as names.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.ItemListAdapter;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

final class PrescriptionSearchWatcher implements TextWatcher {
	
	final ActivityPrescriptionsViewOverdues activity;
	final Button clearButton;
	/**
	 * names is the only array searched. The other three arrays follow it by index.
	 */
	final String[] names;
	final String[] secondaryNames;
	final String[] tertiaryNames;
	final boolean[] selectedFlags;
	final LinearLayout emptyView;
	
	PrescriptionSearchWatcher(ActivityPrescriptionsViewOverdues activity, Button clearButton, String[] names,
								String[] secondaryNames, String[] tertiaryNames, boolean[] selectedFlags, LinearLayout emptyView) {
		super();
		this.activity = activity;
		this.clearButton = clearButton;
		this.names = names;
		this.secondaryNames = secondaryNames;
		this.tertiaryNames = tertiaryNames;
		this.selectedFlags = selectedFlags;
		this.emptyView = emptyView;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// The trim only decides which branch runs; the match uses the text untrimmed. For example,
		// "amox " is non-blank, but it matches only names that contain "amox" followed by a space.
		if (s.toString().trim().length() != 0) {
			clearButton.setVisibility(View.VISIBLE);
			// filteredPositions maps each filtered row back to its index in the full arrays. For
			// example, names {"Aspirin","Ibuprofen","Amoxil"} with text "a" gives [0, 2].
			activity.filteredPositions = new ArrayList<Integer>();
			int idx = 0;
			for (int i = 0; i < names.length; i++) {
				if (names[i].toLowerCase().contains(s.toString().toLowerCase())) {
					// idx always equals the list's current size, so this insert is an append that
					// keeps the indexes in ascending order.
					activity.filteredPositions.add(idx++, i);
				}
			}
			
			String[] filteredName = new String[activity.filteredPositions.size()];
			String[] filteredSecondaryName = new String[activity.filteredPositions.size()];
			String[] filteredTertiaryName = new String[activity.filteredPositions.size()];
			boolean[] filteredSelected = new boolean[activity.filteredPositions.size()];
			// Each filtered row copies all four values from the same original index, so the rows
			// stay aligned with filteredPositions.
			for (int i = 0; i < filteredName.length; i++) {
				filteredName[i] = names[activity.filteredPositions.get(i)];
				filteredSecondaryName[i] = secondaryNames[activity.filteredPositions.get(i)];
				filteredTertiaryName[i] = tertiaryNames[activity.filteredPositions.get(i)];
				filteredSelected[i] = selectedFlags[activity.filteredPositions.get(i)];
			}
			
			// With no matches, the empty view shows a no-match message. An adapter over empty
			// arrays is still installed below.
			if (filteredName.length == 0) {
				emptyView.setVisibility(View.VISIBLE);
				TextView emptyLabel = (TextView) activity.findViewById(R.id.tvPrescriptionsEmpty);
				emptyLabel.setText((String) activity.getResources().getText(R.string.alertNoMatchingPrescriptionsFound));
			} else {
				emptyView.setVisibility(View.GONE);
			}
			activity.setListAdapter(new ItemListAdapter(activity.context, R.drawable.icon_pharmacies, filteredName, filteredSecondaryName, filteredTertiaryName, filteredSelected));
		} else {
			// Reset to null so no mapping from an earlier filter is left behind once the full list
			// is back.
			activity.filteredPositions = null;
			clearButton.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			// Reuses the activity's static full-list adapter instead of building a new one.
			activity.setListAdapter(ActivityPrescriptionsViewOverdues.adapter);
		}
		
	}

	/**
	 * Only afterTextChanged is used. This callback and onTextChanged are left empty.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
