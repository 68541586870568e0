/*
 * Returns the camera screen from the review state to the live state. It restarts the preview,
 * shows the capture button, and hides the retake and save buttons.
 */
package com.sellerel.android;

import android.view.View;

final class PreviewClickListener implements View.OnClickListener {
    final ActivityTransferRxTakeAPhoto activity;

    PreviewClickListener(ActivityTransferRxTakeAPhoto activitytransferrxtakeaphoto) {
        activity = activitytransferrxtakeaphoto;
    }

    public final void onClick(View view) {
        activity.camera.startPreview();
        activity.captureButton.setVisibility(View.VISIBLE);
        activity.retakeButton.setVisibility(View.GONE);
        activity.saveButton.setVisibility(View.GONE);
    }
}
