/*
 * Each click passes the stored activity to the static
 * ActivityDoctorsAddEdit1.showQualificationDialog; no other state is kept.
 */
package com.sellerel.android;

import android.view.View;

final class DoctorsAddEdit1QualificationClickListener implements View.OnClickListener {
	final ActivityDoctorsAddEdit1 activity;
	DoctorsAddEdit1QualificationClickListener( final ActivityDoctorsAddEdit1 activity ) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ActivityDoctorsAddEdit1.showQualificationDialog(activity);
	}

}
