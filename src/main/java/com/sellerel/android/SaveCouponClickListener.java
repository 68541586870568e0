/*
 * Sends a save request for the coupon currently selected on the cover-flow screen. The request
 * text is staged in the shared XmlRequestBuilder.responseText, and then ActivityHTTPRequest is
 * started. Its reply returns to the activity under request code 1.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Listener that handles a user action on an item coupon
 *
 */
final class SaveCouponClickListener implements View.OnClickListener {
	final ActivityCouponsCoverFlow activity;

	/**
	 * Instantiates a new coupon click listener.
	 *
	 * @param activity the calling activity
	 */
	SaveCouponClickListener(ActivityCouponsCoverFlow activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View saveButton) {
		Intent intent;
		
		try {
			// Nothing is sent for the last entry of batchResults while moreCoupons is set and
			// batchLoaded is not. For example, with 10 results, index 9 is skipped until
			// batchLoaded turns true.
			if (activity.selectedIndex == activity.batchResults.size() - 1 && activity.moreCoupons && !activity.batchLoaded) {
				return;
			} else {
				// The couponBitmaps entry at selectedIndex must be an Integer, and its decimal
				// string is what saveCoupon receives.
				XmlRequestBuilder.responseText = XmlRequestBuilder.saveCoupon(((Integer) activity.couponBitmaps.get(activity.selectedIndex)).toString());
				intent = new Intent(activity.context, ActivityHTTPRequest.class);
				activity.startActivityForResult(intent, 1);
			}
		} catch (Exception e) {
			// Any failure here, such as a bad index or cast, is stored for the error screen, which
			// opens with severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
		    activity.startActivity(intent);
		}
	}
}
