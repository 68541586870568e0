// Part of the app's barcode capture screen (com.sellerel.android.zxing.client.android).
package com.sellerel.android.zxing.client.android;

import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * Hands one camera preview frame (NV21: its first width x height bytes are the luminance) to the
 * capture screen as a grey bitmap, and asks for the next frame while no barcode is found.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
	private final CaptureActivity activity;

	PreviewFrameCallback(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		int[] pixels = new int[size.width * size.height];
		for (int i = 0; i < pixels.length; i++) {
			int luminance = data[i] & 0xff;
			pixels[i] = 0xff000000 | (luminance << 16) | (luminance << 8) | luminance;
		}
		if (!activity.onFrame(Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888))) {
			camera.setOneShotPreviewCallback(this);
		}
	}
}
