/*
 * Takes the picture once autofocus completes, whether or not focus succeeded. It passes a
 * ShutterListener and the photo activity's pictureCallback, reached through the click listener
 * that created it.
 */
package com.sellerel.android;

import android.hardware.Camera;

final class FocusCallback implements android.hardware.Camera.AutoFocusCallback {
	
    Camera.ShutterCallback shutterCallback;
    final CapturePhotoClickListener activity;

    FocusCallback(CapturePhotoClickListener obj) {
        super();
        activity = obj;
        shutterCallback = new ShutterListener(this);
    }

    public final void onAutoFocus(boolean success, Camera camera) {
        camera.takePicture(shutterCallback, null, activity.activity.pictureCallback);
    }
}
