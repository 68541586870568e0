/*
 * Opens directions to the store at XmlRequestBuilder.storeLatitude and storeLongitude. It first
 * tries a geo: VIEW intent built from those two values. If starting that intent throws, it opens
 * ActivityMapBaseView with the coordinates as extras instead.
 */
package com.sellerel.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;

final class MapDirectionsClickListener implements View.OnClickListener {
    final ActivityTransferRxSuccessReviewStoreDetails activity;

    private MapDirectionsClickListener(ActivityTransferRxSuccessReviewStoreDetails activitytransferrxsuccessreviewstoredetails) {
        activity = activitytransferrxsuccessreviewstoredetails;
    }

    /**
     * The byte parameter is ignored; this constructor only delegates to the private one.
     */
    MapDirectionsClickListener(ActivityTransferRxSuccessReviewStoreDetails activitytransferrxsuccessreviewstoredetails, byte byte0) {
        this(activitytransferrxsuccessreviewstoredetails);
    }

    public final void onClick(View view) {
        try {
            String as[] = new String[2];
            as[0] = XmlRequestBuilder.storeLatitude;
            as[1] = XmlRequestBuilder.storeLongitude;
            // The query is "geo:0,0?q=" followed by the latitude and longitude joined by
            // AppUtils.joinNonEmpty.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("geo:0,0?q=")).append(AppUtils.joinNonEmpty("", "", ",", as)).toString())));
        }
        catch (Exception exception) {
            // No app handles geo intents; fall back to the built-in map screen
            Intent intent = new Intent(activity.context, com.sellerel.android.ActivityMapBaseView.class);
            intent.putExtra("latitude", XmlRequestBuilder.storeLatitude);
            intent.putExtra("longitude", XmlRequestBuilder.storeLongitude);
            intent.putExtra("isDoctorDirections", false);
            activity.startActivity(intent);
        }
    }
}
