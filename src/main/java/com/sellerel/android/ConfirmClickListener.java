package com.sellerel.android;

import android.app.Activity;
import android.view.View;

import com.sellerel.android.utils.Globals;

final class ConfirmClickListener implements View.OnClickListener {
    final ActivityTransferRxTakeAPhoto activity;

    ConfirmClickListener(ActivityTransferRxTakeAPhoto activitytransferrxtakeaphoto) {
        activity = activitytransferrxtakeaphoto;
    }

    public final void onClick(View view) {
        Globals.captionText = activity.caption;
        Globals.bitmap = activity.bitmap;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
