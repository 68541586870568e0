/*
 * Handles a tap on a batch cell. It stores that batch's banner URL, banner text and id on the
 * activity, builds a coupon request filtered by the batch id, and opens ActivityHTTPRequest with
 * request code 1.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sellerel.android.utils.XmlRequestBuilder;

final class CouponBatchItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityCouponBatches activity;
	
	CouponBatchItemClickListener(ActivityCouponBatches activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.batchBannerUrl = ActivityCouponBatches.batchBannerUrls[position];
		activity.batchBannerText = ActivityCouponBatches.batchBannerTexts[position];
		activity.batchId = ActivityCouponBatches.batchIds[position];
		// The batch id goes in the third slot. This request passes "50" in the eighth slot, where
		// the brand and category requests pass "500".
		XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[]{"", activity.campaignId, ActivityCouponBatches.batchIds[position], "", "", "", "", "50", "1", "0", ""});
		Intent interfaceIntent = new Intent(activity.context, ActivityHTTPRequest.class);
		activity.startActivityForResult(interfaceIntent, 1);
	}
}
