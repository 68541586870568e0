/*
 * Filters the doctor list as the search text changes. Non-blank text keeps each doctor whose name
 * contains the text, ignoring case, and records the original indices in filteredPositions. A new
 * DoctorsListAdapter is then built from the matching names, details and display phones, with a
 * no-match message when none remain. Blank text hides the clear button, drops filteredPositions
 * and restores the static full-list adapter.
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

final class DoctorsSearchTextWatcher implements TextWatcher {
	final ActivityDoctors activity;
	final Button button;

	DoctorsSearchTextWatcher(ActivityDoctors a, Button b) {
		activity = a;
		button = b;
	}

	@Override
	public final void afterTextChanged(Editable e) {
		int i;

		// The blank check trims, but matching uses the untrimmed text, so " a" searches for a
		// space followed by a.
		if (e.toString().trim().length() != 0) {
			button.setVisibility(View.VISIBLE);

			activity.filteredPositions = new ArrayList<Integer>();

			int j = 0;

			for (i = 0; i < ActivityDoctors.doctorNames.length; i++) {
				if (ActivityDoctors.doctorNames[i].toLowerCase().contains(e.toString().toLowerCase())) {
					// j counts matches, so each add appends in order: matches at 1 and 4 give [1,
					// 4], and filtered row 0 maps to doctor 1.
					activity.filteredPositions.add(j, i);

				    j++;
				}
			}

			String[] filteredDoctorNames = new String[activity.filteredPositions.size()];
			String[] filteredDoctorDetails = new String[activity.filteredPositions.size()];
			// Display phones fill the adapter's second sub-line.
			String[] filteredDisplayPhones = new String[activity.filteredPositions.size()];

			for (i = 0; i < filteredDoctorNames.length; i++) {
				filteredDoctorNames[i] = ActivityDoctors.doctorNames[activity.filteredPositions.get(i)];
				filteredDoctorDetails[i] = ActivityDoctors.doctorDetails[activity.filteredPositions.get(i)];
				filteredDisplayPhones[i] = ActivityDoctors.doctorDisplayPhones[activity.filteredPositions.get(i)];
			}

			LinearLayout searchErrorLayout = (LinearLayout) activity.findViewById(R.id.llNoMatchingDoctors);

			if (filteredDoctorNames.length == 0) {
				searchErrorLayout.setVisibility(View.VISIBLE);

				TextView tvNoMatchingDoctors = (TextView) activity.findViewById(R.id.tvNoMatchingDoctors);

				tvNoMatchingDoctors.setText((String) activity.getResources().getText(R.string.alertNoMatchingDoctorFound));
			} else {
				searchErrorLayout.setVisibility(View.GONE);
			}

			DoctorsListAdapter doctorsAdapter = new DoctorsListAdapter(activity, activity.context, filteredDoctorNames, filteredDoctorDetails, filteredDisplayPhones);

			activity.setListAdapter(doctorsAdapter);
		} else {
			button.setVisibility(View.GONE);

			activity.filteredPositions = null;

			LinearLayout searchErrorLayout = (LinearLayout) activity.findViewById(R.id.llNoMatchingDoctors);

			searchErrorLayout.setVisibility(View.GONE);

			activity.setListAdapter(ActivityDoctors.doctorsAdapter);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
