package com.sellerel.android;

import android.view.View;

final class ClearSearchListener2
implements android.view.View.OnClickListener {

	final ActivityManageDoctors activity;
	
	ClearSearchListener2(ActivityManageDoctors activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Any TextWatcher on the box sees this empty text.
		ActivityManageDoctors.searchBox.setText("");
	}
}
