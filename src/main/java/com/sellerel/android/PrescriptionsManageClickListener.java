package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class PrescriptionsManageClickListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptions activity;
	
	
	/**
	 * @see constructor (android.app.Activity)
	 * @param activity the prescriptions list activity */
	PrescriptionsManageClickListener(ActivityPrescriptions activity) {
		
		this.activity = activity;
	}
	
	
	/** open the manage prescriptions activity */
	@Override
	public final void onClick(View v) {

		Intent manage;
		
		manage = new Intent(activity.context, ActivityManagePrescriptions.class);
		// The result of the manage prescriptions screen comes back under request code 4.
		activity.startActivityForResult(manage, 4);
	}
}
