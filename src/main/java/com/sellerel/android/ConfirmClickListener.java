/*
 * Confirms the captured photo and closes the capture screen with RESULT_OK. The result carries no
 * intent data, so the caller must read the caption and bitmap from the static XmlRequestBuilder
 * fields set here.
 */
package com.sellerel.android;

import android.app.Activity;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class ConfirmClickListener implements View.OnClickListener {
    final ActivityTransferRxTakeAPhoto activity;

    ConfirmClickListener(ActivityTransferRxTakeAPhoto activitytransferrxtakeaphoto) {
        activity = activitytransferrxtakeaphoto;
    }

    public final void onClick(View view) {
        // Both statics are written before setResult and finish, so they are in place by the time
        // the caller handles the result.
        XmlRequestBuilder.transferImage = activity.caption;
        XmlRequestBuilder.bitmap = activity.bitmap;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
