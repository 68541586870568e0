/*
 * Handles a captured camera picture. It stops the preview and swaps the capture button for retake
 * and save. It then stores the image twice in the activity: as a Base64 string in the caption
 * field, and as a bitmap scaled to the camera's current preview size. Any failure while encoding,
 * decoding or scaling is stored in ActivityError.lastError and opens the error screen.
 */
package com.sellerel.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.View;

import com.sellerel.android.utils.Base64Codec;
import com.sellerel.android.utils.ErrorReport;

final class TakePhotoCallback implements Camera.PictureCallback {

	final ActivityTransferRxTakeAPhoto activity;

	TakePhotoCallback(final ActivityTransferRxTakeAPhoto activity) {
		this.activity = activity;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {

		activity.camera.stopPreview();
		activity.captureButton.setVisibility(View.GONE);
		activity.retakeButton.setVisibility(View.VISIBLE);
		activity.saveButton.setVisibility(View.VISIBLE);

		try {
			activity.caption = Base64Codec.encodeToString(data);

			// Decodes the Base64 string back to bytes, so the bitmap comes from the same data that
			// was saved in caption.
			Bitmap massagedPreviewBitmap = BitmapFactory.decodeByteArray(Base64Codec.decode(activity.caption), 0, Base64Codec.decode(activity.caption).length);

			Matrix matrix = new Matrix();
			matrix.postRotate(0);

			Bitmap bitmap1 = Bitmap.createScaledBitmap(massagedPreviewBitmap, activity.camera.getParameters().getPreviewSize().width,
					activity.camera.getParameters().getPreviewSize().height, true);

			activity.bitmap = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
		}
		catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
		}
	}
}
