/*
 * Opens the store locator in add mode when tapped, asking for a result under request code 5, which
 * the pharmacies screen handles when it returns.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class AddPharmacyClickListener implements View.OnClickListener {

    final ActivityPharmacies activity;

	AddPharmacyClickListener(ActivityPharmacies activityPharmacies) {
		this.activity = activityPharmacies;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, ActivityStoreLocator.class);
		// Both extras signal add mode, one as a boolean flag and one as a string.
		intent.putExtra("IsAddMode", true);
		intent.putExtra("pharmacyMode", "add");
		activity.startActivityForResult(intent, 5);
	}
	
}
