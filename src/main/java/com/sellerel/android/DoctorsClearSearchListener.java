/*
 * Click handler that empties the doctor activity's static search box by setting its text to an
 * empty string.
 */
package com.sellerel.android;

import android.view.View;

final class DoctorsClearSearchListener
implements android.view.View.OnClickListener {

	final ActivityManageDoctors activity;
	
	DoctorsClearSearchListener(ActivityManageDoctors activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityManageDoctors.searchBox.setText("");
	}
}
