/*
 * Click handler that opens the state picker by passing its activity to the static
 * ActivityDoctorsAddEdit2.showStateDialog.
 */
package com.sellerel.android;

import android.view.View;

final class DoctorsAddEdit2ClickListener implements View.OnClickListener {
	final ActivityDoctorsAddEdit2 activity;
	DoctorsAddEdit2ClickListener( final ActivityDoctorsAddEdit2 activity ) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ActivityDoctorsAddEdit2.showStateDialog(activity);
	}

}
