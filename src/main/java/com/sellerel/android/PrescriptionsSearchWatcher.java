package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.PrescriptionListAdapter;
import com.winndixie.rx.android.R;

import java.util.ArrayList;

/**
 * Filters the prescription list on every edit of the search box. The five row arrays are parallel
 * and share one index.
 */
final class PrescriptionsSearchWatcher implements TextWatcher {
	
	/** local instance of the parent activity */
	final ActivityPrescriptions activity;
	
	/** the clear button */
	final Button clearButton;
	
	/** array of prescription names */
	final String[] names;
    
    /** the additional subtitle of each row */
    final String[] subtitles;
    
    /** first additional text of each row */
    final String[] extraOne;
    
    /** second additional text of each row */
    final String[] extraTwo;
    
    /** array of selection flags */
    final boolean[] flags;
	
	/** layout shown when no prescription matches the search query */
    final LinearLayout emptyLayout;
	
	/**
	 * @see constructor (android.app.Activity, android.widget.Button, java.lang.String[], java.lang.String[], java.lang.String[], java.lang.String[], boolean[], android.widget.LinearLayout)
	 * @param activity the prescriptions list activity
	 * @param clearButton the button to clear the search query
	 * @param names array of prescription names
	 * @param subtitles the additional subtitle of each row
	 * @param extraOne first additional text of each row
	 * @param extraTwo second additional text of each row
	 * @param flags array of selection flags 
	 * @param emptyLayout layout shown when no prescription matches the search query */
	PrescriptionsSearchWatcher(ActivityPrescriptions activity, Button clearButton, String[] names, String[] subtitles, String[] extraOne, String[] extraTwo, boolean[] flags, LinearLayout emptyLayout) {
		
		this.activity = activity;
		this.clearButton = clearButton;
		this.names = names;
		this.subtitles = subtitles;
		this.extraOne = extraOne;
		this.extraTwo = extraTwo;
		this.flags = flags;
		this.emptyLayout = emptyLayout;
	}
	
	
	/** not used */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	
	/** not used */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) { }

	
	/** filter the list of prescriptions according to the input search query */
	@Override
	public final void afterTextChanged(Editable s) {

		final int VISIBLE = 0;
		final int GONE = 8;
		
		int arraySize;
		TextView emptyText;
		
		// filter list if 1 or more characters have been input by the user
		if (s.toString().trim().length() != 0) {

			// A query of only spaces counts as empty and takes the else branch. Matching below
			// uses the untrimmed text, so leading and trailing spaces must match too.
			this.clearButton.setVisibility(VISIBLE);
			
			// collect the indices of all entries matching the search query
			activity.filteredIndices = new ArrayList<Integer>();
			// arraySize always equals the list size, so each add appends and the indices stay in
			// ascending order.
			arraySize = 0;
			
			for (int i = 0; i < names.length; i++) {

				// Case-insensitive substring match on the name only; for example "am" matches
				// "Amlodipine" and "Tramadol".
				if (this.names[i].toLowerCase().contains(s.toString().toLowerCase())) {
					
					// Maps filtered rows to original rows: with names [A, B, C] and matches at 0
					// and 2 the list is [0, 2], so filtered row 1 is original row 2.
					activity.filteredIndices.add(arraySize, i);
					arraySize++;
				}
			}

			String[] filteredItems = new String[activity.filteredIndices.size()];
			String[] filteredDetails = new String[activity.filteredIndices.size()];
			String[] filteredExtraOne = new String[activity.filteredIndices.size()];
			String[] filteredExtraTwo = new String[activity.filteredIndices.size()];
			boolean[] filteredSelectionFlags = new boolean[activity.filteredIndices.size()];
			// All five arrays are copied together, so filtered row i carries the data of original
			// row filteredIndices.get(i).
			for (int i = 0; i < filteredItems.length; i++) {

				filteredItems[i] = this.names[activity.filteredIndices.get(i)];
				filteredDetails[i] = this.subtitles[activity.filteredIndices.get(i)];
				filteredExtraOne[i] = this.extraOne[activity.filteredIndices.get(i)];
				filteredExtraTwo[i] = this.extraTwo[activity.filteredIndices.get(i)];
				filteredSelectionFlags[i] = this.flags[activity.filteredIndices.get(i)];
			}	  
			
			if (filteredItems.length == 0) {

				// if filtered search conditions yield no results, show empty state
				emptyLayout.setVisibility(VISIBLE);
				// The empty-state text is set to the no-match message every time no name matches.
				emptyText = (TextView) activity.findViewById(R.id.tvPrescriptionsEmpty);
				emptyText.setText((String) activity.getResources().getText(R.string.alertNoMatchingPrescriptionsFound));
			} else {

				emptyLayout.setVisibility(GONE);
			}
			
			// renew list adapter for each modification of query state
			activity.setListAdapter(new PrescriptionListAdapter(
					activity.context, 
					filteredItems, 
					filteredDetails, 
					filteredExtraOne, 
					filteredExtraTwo, 
					filteredSelectionFlags));
		} else {

			// null means no filter is active.
			activity.filteredIndices = null;
			
			// due to the adapter being renewed for each modification of query state, we have to hide the empty state
			this.emptyLayout.setVisibility(GONE);
			this.clearButton.setVisibility(GONE);

			// Puts back the activity's own adapter rather than building a new one from the arrays.
			activity.setListAdapter(activity.adapter);
		}
	}
}
