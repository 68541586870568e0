/*
 * Search watcher for ActivityManagePrescriptions: afterTextChanged rebuilds the parallel row
 * arrays from the matching indices and installs a new PrescriptionListAdapter, or restores the
 * activity's static adapter when the query is blank. The activity's rxList is updated in the same
 * step, so a position in the filtered list maps back to the full arrays.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.PrescriptionListAdapter;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

/**
 * Filters ActivityManagePrescriptions' list by name on every edit of the search box. The five row
 * arrays are parallel; rxList keeps the original index of each shown row (null: no filter).
 */
final class ManagePrescriptionsSearchWatcher implements TextWatcher {

	/** local instance of the parent activity */
	final ActivityManagePrescriptions activity;
	final Button clearButton;
	final String[] names;
	final String[] subtitles;
	final String[] extraOne;
	final String[] extraTwo;
	final boolean[] flags;

	/** layout shown when no prescription matches the search query */
	final LinearLayout emptyLayout;

	ManagePrescriptionsSearchWatcher(ActivityManagePrescriptions activity, Button clearButton, String[] names, String[] subtitles,
			String[] extraOne, String[] extraTwo, boolean[] flags, LinearLayout emptyLayout) {
		this.activity = activity;
		this.clearButton = clearButton;
		this.names = names;
		this.subtitles = subtitles;
		this.extraOne = extraOne;
		this.extraTwo = extraTwo;
		this.flags = flags;
		this.emptyLayout = emptyLayout;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public final void afterTextChanged(Editable s) {
		// The blank test trims the query, but the match below does not. A query of "ab " only
		// matches names that contain "ab " with the trailing space.
		if (s.toString().trim().length() != 0) {
			clearButton.setVisibility(View.VISIBLE);
			ArrayList<Integer> matches = new ArrayList<Integer>();
			for (int i = 0; i < names.length; i++) {
				// Case-insensitive substring match. For example, query "met" matches "Metformin"
				// at index 3, so 3 is added.
				if (names[i].toLowerCase().contains(s.toString().toLowerCase())) {
					matches.add(i);
				}
			}
			// Holds the original indices. For example, matches [3, 7] means filtered row 1 is full
			// row 7.
			activity.rxList = matches;
			String[] filteredNames = new String[matches.size()];
			String[] filteredSubtitles = new String[matches.size()];
			String[] filteredExtraOne = new String[matches.size()];
			String[] filteredExtraTwo = new String[matches.size()];
			boolean[] filteredFlags = new boolean[matches.size()];
			// Each filtered array gets matches.size() entries, so all five stay parallel. Each
			// source array must be at least as long as names.
			for (int i = 0; i < filteredNames.length; i++) {
				filteredNames[i] = names[matches.get(i)];
				filteredSubtitles[i] = subtitles[matches.get(i)];
				filteredExtraOne[i] = extraOne[matches.get(i)];
				filteredExtraTwo[i] = extraTwo[matches.get(i)];
				filteredFlags[i] = flags[matches.get(i)];
			}
			// With no match, the empty layout shows the no-match text, and the adapter is still
			// replaced with one that has zero rows.
			if (filteredNames.length == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				TextView emptyText = (TextView) activity.findViewById(R.id.tvPrescriptionsEmpty);
				emptyText.setText((String) activity.getResources().getText(R.string.alertNoMatchingPrescriptionsFound));
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			activity.setListAdapter(new PrescriptionListAdapter(activity.context, filteredNames, filteredSubtitles,
					filteredExtraOne, filteredExtraTwo, filteredFlags));
		} else {
			// A null rxList marks list positions as full-array positions again.
			activity.rxList = null;
			emptyLayout.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
			activity.setListAdapter(ActivityManagePrescriptions.adapter);
		}
	}
}
