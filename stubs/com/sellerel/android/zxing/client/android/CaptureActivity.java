// Stand-in for the barcode capture screen com.sellerel.android.zxing.client.android.CaptureActivity
// (missing from the checkout; ZXing's own capture screen is not a library that fits). The camera
// is a device: its preview frames come to onFrame, where the real ZXing core (com.google.zxing)
// decodes them; a barcode found is sent as a refill by scan through the app's own request screen.
package com.sellerel.android.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.sellerel.android.ActivityHTTPRequest;
import com.sellerel.android.ActivityRefillByScanSuccessful;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;

import java.io.IOException;

/**
 * Scans a prescription barcode with the camera and sends it as a refill. Ends with RESULT_OK after
 * the refill result screen, or RESULT_CANCELED on back or when there is no camera.
 */
public class CaptureActivity extends Activity {
	private static final int SEND_REQUEST = 0;
	private static final int RESULT_SCREEN = 1;

	private SurfaceView preview;
	private Camera camera;

	/**
	 * True while the preview surface exists.
	 */
	boolean surfaceReady = false;

	/**
	 * True from a barcode found until the refill request has failed (then scanning goes on).
	 */
	private boolean sending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preview = new SurfaceView(this);
		preview.getHolder().addCallback(new PreviewSurfaceCallback(this));
		setContentView(preview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	/**
	 * Shows the camera preview and asks for the next frame, once both camera and surface are there.
	 */
	final void startPreview() {
		if (camera == null || !surfaceReady) {
			return;
		}
		try {
			camera.setPreviewDisplay(preview.getHolder());
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		camera.startPreview();
		camera.setOneShotPreviewCallback(new PreviewFrameCallback(this));
	}

	/**
	 * Takes one camera frame. A barcode found in it is sent as a refill by scan (refillbyscan with
	 * its text and format) through ActivityHTTPRequest.
	 *
	 * @return true when a barcode was found (or one is already being sent), false to go on scanning
	 */
	public boolean onFrame(Bitmap frame) {
		if (sending) {
			return true;
		}
		Result result = decode(frame);
		if (result == null) {
			return false;
		}
		sending = true;
		XmlRequestBuilder.responseText = XmlRequestBuilder.refillByScan(new String[] { result.getText(), result.getBarcodeFormat().name() });
		startActivityForResult(new Intent(this, ActivityHTTPRequest.class), SEND_REQUEST);
		return true;
	}

	/**
	 * Decodes a barcode of any format ZXing reads.
	 *
	 * @return the result, or null when the frame holds none
	 */
	static Result decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
		} catch (NotFoundException e) {
			return null;
		}
	}

	/**
	 * The refill reply opens the refill result screen (it shows iserror, alertmessage and
	 * inlinemessage); an errormessage is shown and scanning goes on. Back from the result screen
	 * ends this screen with RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SEND_REQUEST) {
			if (resultCode == RESULT_OK && XmlUtils.getElementText("errormessage").equals("")) {
				startActivityForResult(new Intent(this, ActivityRefillByScanSuccessful.class), RESULT_SCREEN);
				return;
			}
			if (resultCode == RESULT_OK) {
				AppUtils.showError(this, XmlUtils.getElementText("errormessage"));
			}
			sending = false;
		} else if (requestCode == RESULT_SCREEN) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
