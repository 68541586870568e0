/*
 * Opens the error screen with a severity extra of 4 when tapped. It reuses the store-details
 * activity's context and leaves that activity running underneath.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ErrorClickListener implements android.view.View.OnClickListener {
    final ActivityTransferRxSuccessReviewStoreDetails activity;

    ErrorClickListener(ActivityTransferRxSuccessReviewStoreDetails activitytransferrxsuccessreviewstoredetails) {
        activity = activitytransferrxsuccessreviewstoredetails;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity.context, ActivityError.class);
        intent.putExtra("severity", 4);
        activity.context.startActivity(intent);
    }
}
