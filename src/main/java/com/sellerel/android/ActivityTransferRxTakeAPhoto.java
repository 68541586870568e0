/*
 * Shows a live camera preview and connects the capture, retake and save buttons to listener
 * classes that each receive this activity. onCreate opens the default camera and picks preview and
 * picture sizes through chooseSize. It sets JPEG output at quality 100, records whether auto focus
 * is supported, and inserts a CameraPreview at index 0 of the preview container. onPause releases
 * the camera, finishes the activity and removes that preview view. A recreated instance that finds
 * the saved isDestroyed flag calls AppUtils.resetAndRestart instead of building the screen, and
 * any setup exception opens ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.CameraPreview;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

import java.util.List;

public final class ActivityTransferRxTakeAPhoto extends Activity {

	String caption="";
	Context context;
	private CameraPreview preview; Camera camera; Bitmap bitmap = null;
	/**
	 * autoFocus is true only when FOCUS_MODE_AUTO is in the supported focus modes; onCreate sets
	 * it before the preview is created.
	 */
	private RelativeLayout previewContainer; Boolean autoFocus = false;
	private LinearLayout buttonsLayout;
	Button captureButton, retakeButton, saveButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context=this;
		try{
			//this checks if the activity is being created after an unexpected close
			if (savedInstanceState != null 
					&& savedInstanceState.getBoolean("isDestroyed")) {
				AppUtils.resetAndRestart(context);
			}
			else{
				setContentView(R.layout.transfer_rx_take_a_photo);
		
				previewContainer = (RelativeLayout) findViewById(R.id.camera_preview);
		
				captureButton = (Button) findViewById(R.id.btnCapture);
				retakeButton = (Button) findViewById(R.id.btnRetake);
				saveButton = (Button) findViewById(R.id.btnSave);
				buttonsLayout = (LinearLayout) findViewById(R.id.llTransferRxTakeAPhotoButtons);
		
				// openCamera returns null when opening fails, so getParameters below throws and
				// control goes to the catch that opens ActivityError.
				camera=openCamera();
				Camera.Parameters parameters = camera.getParameters();
				
				RelativeLayout.LayoutParams layoutParams = 
		        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		        
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layoutParams.setMargins(5, 5, 5, 5);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				
				buttonsLayout.setLayoutParams(layoutParams);
				
				// Preview and picture sizes are chosen separately, so they can differ; each falls
				// back to the first size offered when no 16:9 size up to 1280 wide exists.
				Camera.Size size = chooseSize(parameters.getSupportedPreviewSizes());
				Camera.Size pSize = chooseSize(parameters.getSupportedPictureSizes());
				parameters.setPreviewSize(size.width, size.height);
				parameters.setPictureSize(pSize.width, pSize.height);
				parameters.setPictureFormat(ImageFormat.JPEG);
				parameters.setJpegQuality(100);
		
				List<String> fillModeList = parameters.getSupportedFocusModes();
				if (fillModeList.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
					autoFocus = true;
				}
				else
					autoFocus = false;
		
				camera.setParameters(parameters);
		
				preview = new CameraPreview(this, camera);
				// onPause removes the view at this same index 0.
				previewContainer.addView(preview, 0);
		
				captureButton.setOnClickListener(new CapturePhotoClickListener(this));
				retakeButton.setOnClickListener(new PreviewClickListener(this));
				saveButton.setOnClickListener(new ConfirmClickListener(this));
			}
		}catch(Exception e){
			com.sellerel.android.ActivityError.lastError = new ErrorReport(getClass().toString(),e);
			Intent i = new Intent(context, ActivityError.class);
			i.putExtra("severity", 0);
			this.startActivity(i);
		}
	}

	private static Camera openCamera() {

		Camera c = null;
		try {
			// With no argument, Camera.open opens the first back-facing camera; any exception is
			// swallowed and null is returned.
			c = Camera.open();
		} 
		catch (Exception e) {

		}

		return c;
	}
	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();

		if (camera != null) {
			camera.release();
			camera = null;
			// The activity finishes once the camera is released, so showing this screen again
			// needs a new instance that opens the camera again.
			finish();
		}
		previewContainer.removeViewAt(0);
	}
	Camera.PictureCallback pictureCallback = new TakePhotoCallback(this);

	// Picks the widest 16:9 size up to 1280 pixels wide, else the first one offered
	private static Camera.Size chooseSize(List<Camera.Size> sizes) {

		Camera.Size size = null;

		for (Camera.Size current : sizes) {

			// Integer division makes this a coarse ratio test: 1280x720 gives 80 == 80 and passes,
			// 854x480 gives 53 == 53 and also passes, and 640x480 gives 40 against 53 and fails.
			boolean aspectSupported = current.width / 16 == current.height / 9;
			// Only a strictly wider size replaces the current pick, so on equal widths the earlier
			// size is kept.
			boolean sizeSupported = size == null || current.width > size.width;
			boolean sizeAcceptable = current.width <= 1280;

			if (aspectSupported && sizeSupported && sizeAcceptable) {

				size = current;
			}
		}

		// sizes.get(0) throws if the list is empty.
		return size == null ? sizes.get(0) : size;
	}
	
	// Hit when a screen rotation is done
	public void onSaveInstanceState(Bundle savedState){
		// We set this flag as true for reset when onCreate is called 
		// and savedInstanceState has a non-null value 
		savedState.putBoolean("isDestroyed",true);
		super.onSaveInstanceState(savedState);
	}
}
