/*
 * Opens the store locator in select mode so the user can pick a refill pharmacy. The choice comes
 * back to the quick-refill screen under request code 1. Any exception is stored in
 * ActivityError.lastError, and the error screen opens with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class QuickRefillStoreLocatorClickListener implements View.OnClickListener {
	
	final ActivityQuickRefill activity;

	private QuickRefillStoreLocatorClickListener(ActivityQuickRefill activity) {
		super();
		this.activity = activity;
	}

	QuickRefillStoreLocatorClickListener(ActivityQuickRefill activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onClick(View arg0) {
		try {
			Intent intent = new Intent(activity.context, ActivityStoreLocator.class);
			intent.putExtra("IsSelectMode", true);
			intent.putExtra("pharmacyMode", "refill");
			// Request code 1 differs from the 0 used when the refill confirm listeners start
			// ActivityHTTPRequest. This keeps a pharmacy pick apart from a refill response.
			activity.startActivityForResult(intent, 1);
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);	
		}
		
	}

}
