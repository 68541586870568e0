/*
 * Finishes the pharmacy-management screen. If the list changed, it publishes the static pharmacy
 * document to the pharmacies screen and returns result code 1 (RESULT_FIRST_USER); otherwise it
 * returns RESULT_OK. It then slides out to the right.
 */
package com.sellerel.android;

import android.view.View;

final class PharmacyDoneListener
implements android.view.View.OnClickListener {

	final ActivityManagePharmacies activity;
	
	PharmacyDoneListener(ActivityManagePharmacies activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.changed){
			ActivityPharmacies.document = ActivityManagePharmacies.pharmacyDocument;
			activity.setResult(1);	
		}
		else{			
			activity.setResult(android.app.Activity.RESULT_OK);
		}
		activity.finish();
		activity.overridePendingTransition(0, android.R.anim.slide_out_right);
	}	
}
