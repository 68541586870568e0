/*
 * Starts a photo capture when the capture button is tapped. If the activity's autoFocus flag is
 * set, it focuses first and FocusCallback takes the picture; otherwise it captures at once with no
 * shutter callback.
 */
package com.sellerel.android;

import android.view.View;

final class CapturePhotoClickListener implements View.OnClickListener {
    final ActivityTransferRxTakeAPhoto activity;

    CapturePhotoClickListener(ActivityTransferRxTakeAPhoto activitytransferrxtakeaphoto) {
        activity = activitytransferrxtakeaphoto;
    }

    public final void onClick(View view) {
        if (activity.autoFocus)
            activity.camera.autoFocus(new FocusCallback(this));
        else
            activity.camera.takePicture(null, null, activity.pictureCallback);
    }
}
