// Part of the app's barcode capture screen (com.sellerel.android.zxing.client.android).
package com.sellerel.android.zxing.client.android;

import android.view.SurfaceHolder;

/**
 * Starts the camera preview once the preview surface exists.
 */
final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	private final CaptureActivity activity;

	PreviewSurfaceCallback(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		activity.surfaceReady = true;
		activity.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		activity.surfaceReady = false;
	}
}
