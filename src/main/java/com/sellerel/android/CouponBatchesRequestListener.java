/*
 * Handles a click by building a coupon request for the activity's campaign alone, with no batch,
 * brand or category filter, and opening ActivityHTTPRequest with request code 2.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class CouponBatchesRequestListener implements View.OnClickListener {
	final ActivityCouponBatches activity;
	
	CouponBatchesRequestListener(ActivityCouponBatches activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Only campaignId and the "1" in the tenth slot are set; every other slot is an empty
		// string.
		XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", activity.campaignId, "", "", "", "", "", "", "", "1", ""});
		Intent interfaceIntent = new Intent(activity.context, ActivityHTTPRequest.class);
		activity.startActivityForResult(interfaceIntent, 2);
	}
}
