package com.sellerel.android;

import android.view.View;

final class PrescriptionsClearSearchListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptions activity;
	
	
	/**
	 * @see constructor (android.app.Activity)
	 * @param activity the prescriptions list activity */
	PrescriptionsClearSearchListener(ActivityPrescriptions activity) {
		
		this.activity = activity;
	}
	
	
	/** discard the search query */ 
	@Override
	public final void onClick(View v) {

		// An empty query is what the search TextWatcher treats as no filter.
		this.activity.textView.setText("");
	}
}
