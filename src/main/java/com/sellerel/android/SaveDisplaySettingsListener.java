package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Saves ActivityManagePrescriptions' display settings (hide expired, hide zero-refill, sort
 * order) with a manageprescriptions request; the reply comes back under request code 3.
 */
final class SaveDisplaySettingsListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityManagePrescriptions activity;

	SaveDisplaySettingsListener(ActivityManagePrescriptions activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			activity.hideExpired = activity.hideExpiredToggle.isChecked() ? "1" : "0";
			activity.hideZeroFill = activity.hideInactiveToggle.isChecked() ? "1" : "0";
			// No prescription is hidden or shown again here: the first two values stay empty.
			XmlRequestBuilder.responseText = XmlRequestBuilder.managePrescriptions(new String[] { "", "",
					activity.hideExpired, activity.hideZeroFill, activity.sortOrder });
			Intent request = new Intent(activity.context, ActivityHTTPRequest.class);
			activity.startActivityForResult(request, 3);
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent errIntent = new Intent(activity.context, ActivityError.class);
			errIntent.putExtra("severity", 0);
			activity.startActivity(errIntent);
		}
	}
}
