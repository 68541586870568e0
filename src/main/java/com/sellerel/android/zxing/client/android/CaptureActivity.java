// The app's barcode capture screen (missing from the checkout, written from its callers). The
// camera is the device's: its preview frames come to onFrame, where the real ZXing core
// (com.google.zxing) decodes them; the prescription a label's barcode names is then refilled
// through the app's own quick refill screen.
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
import com.sellerel.android.ActivityQuickRefill;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;

import java.io.IOException;

/**
 * Scans a prescription label's barcode with the camera, has the prescription identified for the
 * mobile number it was given (extra quickRefillPhoneNumber, "512-555-0101") and opens the quick
 * refill confirm for it with the pickup it was given (extra pickupMode). Ends with the quick refill
 * screen's result, or RESULT_CANCELED on back or when there is no camera.
 */
public class CaptureActivity extends Activity {
	private static final int LOOKUP_REQUEST = 0;
	private static final int QUICK_REFILL = 1;

	private SurfaceView preview;
	private Camera camera;

	/**
	 * True while the preview surface exists.
	 */
	boolean surfaceReady = false;

	/**
	 * True from a barcode found until its look-up has failed (then scanning goes on).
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
	 * Takes one camera frame. A barcode found in it is looked up (refillbyscan with its text and
	 * format and the mobile number) through ActivityHTTPRequest.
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
		String[] phone = getIntent().getStringExtra("quickRefillPhoneNumber").split("-");
		XmlRequestBuilder.responseText = XmlRequestBuilder.refillByScan(new String[] { result.getText(), result.getBarcodeFormat().name(),
				"1", phone[0], phone[1], phone[2] });
		startActivityForResult(new Intent(this, ActivityHTTPRequest.class), LOOKUP_REQUEST);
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
	 * The look-up's reply (rxnumid, rxnum and the store: storeid, storename, addressline1, city,
	 * state, zip) opens the quick refill screen for that prescription; an errormessage is shown and
	 * scanning goes on. The quick refill screen's result ends this screen with that result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LOOKUP_REQUEST) {
			if (resultCode == RESULT_OK && XmlUtils.getElementText("errormessage").equals("")) {
				Intent intent = new Intent(this, ActivityQuickRefill.class);
				intent.putExtra("newQuickRefill", false);
				intent.putExtra("rxNumberID", XmlUtils.getElementText("rxnumid"));
				intent.putExtra("rxNumber", XmlUtils.getElementText("rxnum"));
				intent.putExtra("pharmacyID", XmlUtils.getElementText("storeid"));
				intent.putExtra("pharmacyName", XmlUtils.getElementText("storename"));
				intent.putExtra("pharmacyAddressLine1", XmlUtils.getElementText("addressline1"));
				intent.putExtra("pharmacyAddressLine2", AppUtils.formatCityStateZip(XmlUtils.getElementText("city"),
						XmlUtils.getElementText("state"), XmlUtils.getElementText("zip")));
				intent.putExtra("pharmacyCity", XmlUtils.getElementText("city"));
				intent.putExtra("pickupMode", getIntent().getStringExtra("pickupMode"));
				intent.putExtra("quickRefillPhoneNumber", getIntent().getStringExtra("quickRefillPhoneNumber"));
				startActivityForResult(intent, QUICK_REFILL);
				return;
			}
			if (resultCode == RESULT_OK) {
				AppUtils.showError(this, XmlUtils.getElementText("errormessage"));
			}
			sending = false;
		} else if (requestCode == QUICK_REFILL) {
			setResult(resultCode, data);
			finish();
		}
	}
}
