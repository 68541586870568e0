package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Fetches the "Sort Order Preference" code values; the reply comes back under request code 2,
 * where ActivityManagePrescriptions stores them and shows the sort dialog.
 */
final class SortOrderClickListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityManagePrescriptions activity;

	SortOrderClickListener(ActivityManagePrescriptions activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("Sort Order Preference");
			Intent request = new Intent(activity.context, ActivityHTTPRequest.class);
			activity.startActivityForResult(request, 2);
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent errIntent = new Intent(activity.context, ActivityError.class);
			errIntent.putExtra("severity", 0);
			activity.startActivity(errIntent);
		}
	}
}
