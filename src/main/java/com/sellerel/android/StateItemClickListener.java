/*
 * Handles a pick in the advanced pharmacy search's state list dialog. It shows the state's name,
 * keeps its position and dismisses the dialog.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.AdapterView;

final class StateItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityAdvancePharmacySearch activity;
	
	StateItemClickListener(ActivityAdvancePharmacySearch activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// User has selected a state; set dialog textview and close
		this.activity.stateDisplay.setText(this.activity.stateNames[position]);
		// The position indexes stateNames, so the list rows must be in stateNames order;
		// savedStateIndex keeps the same position.
		this.activity.savedStateIndex = position;
		this.activity.stateDialog.dismiss();
	}

}
