package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Listener that requests the list of coupons again
 *
 */
final class RefreshCouponsClickListener implements View.OnClickListener {
	final ActivityCouponsCoverFlow activity;

	/**
	 * Instantiates a new coupon refresh click listener
	 *
	 * @param activity the calling activity
	 */
	RefreshCouponsClickListener(ActivityCouponsCoverFlow activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View refreshButton) {
		Intent intent;
		
		try {
			// Requests the campaign's coupons with no batch id. Unlike paging, the tenth field is
			// "1" rather than "0".
			XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[] { "", activity.campaignId, "", "", "", "", "", "", "", "1", "" });
			intent = new Intent(activity.context, ActivityHTTPRequest.class);
		    // Request code 2 marks the refresh result, apart from save (1) and paging (3).
		    activity.startActivityForResult(intent, 2);
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
		    activity.startActivity(intent);
		}
	}
}
