/*
 * Opens ActivityManagePharmacies for a result under request code 6, with a slide-from-right
 * transition.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.winndixie.rx.android.R;

final class ManagePharmaciesClickListener implements View.OnClickListener {

    final ActivityPharmacies activity;

	ManagePharmaciesClickListener(ActivityPharmacies activityPharmacies) {
		this.activity = activityPharmacies;
	}

	@Override
	public final void onClick(View v) {
		// Manage pharmacies
		Intent intent = new Intent(activity.context, ActivityManagePharmacies.class);
		activity.startActivityForResult(intent, 6);
		// This must follow startActivityForResult to apply to that launch: the new screen slides
		// in from the right while this one slides out left.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
}
