/*
 * Opens the pharmacy picker from the refill screen with selectPharmacy set to true, under request
 * code 2, so the chosen pharmacy comes back through the activity's result handling. If the launch
 * throws, the error is kept in ActivityError.lastError and the error screen opens.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class PharmacySelectClickListener implements View.OnClickListener
{
	final ActivityPrescriptionsPharmacyRefill activity;
	/**
	 * Private; other classes use the byte-taking constructor, whose byte is not used.
	 */
	private PharmacySelectClickListener(ActivityPrescriptionsPharmacyRefill activity)
	{
		this.activity = activity;
	}
	PharmacySelectClickListener(ActivityPrescriptionsPharmacyRefill activity, byte marker)
	{
		this(activity);
	}
	public final void onClick(View argo)
	{
		try
		{
			Intent myIntent = new Intent(this.activity.context, ActivityPrescriptionSelectPharmacy.class);
			myIntent.putExtra("selectPharmacy", true);
			this.activity.startActivityForResult(myIntent, 2);
		}
		catch (Exception argumentException)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), argumentException);
			Intent myIntent = new Intent(this.activity.context, ActivityError.class);
			myIntent.putExtra("severity", 0);
			this.activity.startActivity(myIntent);
		}
	}
}
