/*
 * Opens the store-details review screen and finishes the successful-transfer screen. Because of
 * that, going back from the store details does not return to the transfer confirmation.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ReviewStoreClickListener implements android.view.View.OnClickListener {
    final ActivityTransferRxSuccessfulTransfer activity;

    ReviewStoreClickListener(ActivityTransferRxSuccessfulTransfer activitytransferrxsuccessfultransfer) {
        activity = activitytransferrxsuccessfultransfer;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity.context, com.sellerel.android.ActivityTransferRxSuccessReviewStoreDetails.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
