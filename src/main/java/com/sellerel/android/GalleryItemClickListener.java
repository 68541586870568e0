package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Listener that attaches to the coupon container when the user clicks on an item
 *
 */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityCouponsCoverFlow activity;

	/**
	 * Instantiates a new item click listener.
	 *
	 * @param activity the calling activity
	 */
	GalleryItemClickListener(ActivityCouponsCoverFlow activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int itemLabel, long arg3) {
		// Clicking the last item, while a batch is loaded and more coupons exist, requests the
		// next page of 50. batchStart is incremented before it is sent.
		if (activity.batchLoaded && activity.moreCoupons && itemLabel == activity.batchResults.size() - 1) {
			XmlRequestBuilder.responseText = XmlRequestBuilder.getCoupons(new String[] { "", activity.campaignId, activity.batchId, "", "", "", "", "50", String.valueOf(++activity.batchStart), "0", "" });
			Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);
			intent.putExtra("ShowLayout", false);
	        // Request code 3 marks this paging result, apart from save (1) and refresh (2).
	        activity.startActivityForResult(intent, 3);
		}
	}
}
