/*
 * Opens directions to the stored pharmacy location. It first tries a VIEW intent with a geo: URI
 * built from the static store latitude and longitude. If starting that throws, it falls back to
 * the app's own map screen with the same coordinates.
 */
package com.sellerel.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;

final class ReviewDetailsDirectionsClickListener implements View.OnClickListener {

	final ActivityTransferRxReviewDetails activity;

	private ReviewDetailsDirectionsClickListener(ActivityTransferRxReviewDetails reviewDetailsActivity) {
		super();
		this.activity = reviewDetailsActivity;
	}

	ReviewDetailsDirectionsClickListener(ActivityTransferRxReviewDetails reviewDetailsActivity, byte unused) {
		this(reviewDetailsActivity);
	}

	public final void onClick(View view) {
		try {
			String[] coords = { XmlRequestBuilder.storeLatitude, XmlRequestBuilder.storeLongitude };
			// AppUtils.joinNonEmpty builds the query from the two coordinate strings, with ","
			// passed as the separator.
			Intent geoIntent = new Intent("android.intent.action.VIEW", Uri.parse("geo:0,0?q=" + AppUtils.joinNonEmpty("", "", ",", coords)));
			this.activity.startActivity(geoIntent);
		} catch (Exception e) {
			// Reached when no installed activity handles the geo intent, or when anything else in
			// the try throws.
			Intent mapIntent = new Intent(this.activity.context, ActivityMapBaseView.class);
			mapIntent.putExtra("latitude", XmlRequestBuilder.storeLatitude);
			mapIntent.putExtra("longitude", XmlRequestBuilder.storeLongitude);
			mapIntent.putExtra("isDoctorDirections", false);
			this.activity.startActivity(mapIntent);
		}
	}

}
