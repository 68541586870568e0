package com.sellerel.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;

final class ReviewDetailsDirectionsClickListener implements View.OnClickListener {

	final ActivityTransferRxReviewDetails activity;

	private ReviewDetailsDirectionsClickListener(ActivityTransferRxReviewDetails paramActivityWxReviewMap) {
		super();
		this.activity = paramActivityWxReviewMap;
	}

	ReviewDetailsDirectionsClickListener(ActivityTransferRxReviewDetails paramActivityWxReviewMap, byte paramByte) {
		this(paramActivityWxReviewMap);
	}

	public final void onClick(View paramView) {
		try {
			// The pharmacy coordinates are joined and placed after q= in a geo URI, so a map app
			// centers on that point.
			String[] coords = { XmlRequestBuilder.storeLatitude, XmlRequestBuilder.storeLongitude };
			Intent localIntent1 = new Intent("android.intent.action.VIEW", Uri.parse("geo:0,0?q=" + AppUtils.joinNonEmpty("", "", ",", coords)));
			this.activity.startActivity(localIntent1);
		} catch (Exception localException) {
			Intent localIntent2 = new Intent(this.activity.context, ActivityMapBaseView.class);
			localIntent2.putExtra("latitude", XmlRequestBuilder.storeLatitude);
			localIntent2.putExtra("longitude", XmlRequestBuilder.storeLongitude);
			localIntent2.putExtra("isDoctorDirections", false);
			this.activity.startActivity(localIntent2);
		}
	}

}
