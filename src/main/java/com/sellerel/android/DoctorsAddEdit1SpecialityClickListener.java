package com.sellerel.android;

import android.view.View;

/**
 * Every click opens the speciality choice dialog of the activity; no state is kept here.
 */
final class DoctorsAddEdit1SpecialityClickListener implements View.OnClickListener {
	final ActivityDoctorsAddEdit1 activity;
	DoctorsAddEdit1SpecialityClickListener( final ActivityDoctorsAddEdit1 activity ) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ActivityDoctorsAddEdit1.showSpecialityDialog(activity);
	}

}
