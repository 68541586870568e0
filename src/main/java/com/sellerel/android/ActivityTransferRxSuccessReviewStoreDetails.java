/*
 * Shows the store a transfer was sent to: its address, its distance in miles, its phone number
 * ("-" when empty) and a static Google Maps image sized to half the screen width, which opens
 * directions on tap when the feature flag allows. onCreate builds a full-screen, non-cancelable
 * processing dialog that is shown while StoreRequestTask jobs run. Follow-up requests put their
 * request text in XmlRequestBuilder.responseText and start a StoreRequestTask with a numeric
 * action code. Results from screens started for a result (codes 2, 4, 5) restore the login reply
 * and lead either to the accounts screen or to a fetchProxy request with action 3.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import org.w3c.dom.Document;

public class ActivityTransferRxSuccessReviewStoreDetails extends Activity {
	
	// Declare the local objects.
	Context context;
	ImageView mapView;
	Boolean mapEnabled = true;
	public Dialog processingDialog;
	/**
	 * Static; set to "home" when the accounts screen returns under code 5. The local nextScreen
	 * variable in onCreate is separate and does not change it.
	 */
	public static String nextScreen = "";
	String pendingMessage = "";
	Bitmap mapBitmap;
	private String mapUrl = "";
	
	/**
	 * volatile, so a read from any other thread sees the latest lifecycle value: true from
	 * onCreate or onResume until onPause or onDestroy.
	 */
	volatile boolean resumed;
	
	/** Returns "error" when the document holds an error message and an alert message is present. */
	static String checkResponseError(Document document) {
		// Same rule as the sign-in screen, but read from the given document: "error" only when
		// both messages are non-empty.
		return !XmlUtils.getElementText(document, "errormessage").equalsIgnoreCase("")
				&& !XmlUtils.getElementText(document, "alertmessage").equals("") ? "error" : "";
	}
	
	/** Shows the given message on the error screen. */
	void showErrorMessage(String message) {
		setResult(RESULT_CANCELED);
		Intent errorIntent = new Intent(context, ActivityError.class);
		errorIntent.putExtra("severity", 1);
		errorIntent.putExtra("message", message);
		startActivity(errorIntent);
	}
	
	/** Builds the platform request and sends it in the background. */
	void sendPlatformRequest() {
		// The device array holds the platform name, the device id and "0"; StoreRequestTask then
		// runs it under action 7.
		XmlRequestBuilder.responseText = XmlRequestBuilder.setDefaultDevice(new String[]{"android",
				XmlRequestBuilder.deviceId, "0"});
		new StoreRequestTask(this, 7).execute(new String[0]);
	}
	
	/**
	 * After the default-device reply: requests the home summary in the background. Its reply
	 * (action 8) opens the prescriptions.
	 */
	static void continueAfterDefault(ActivityTransferRxSuccessReviewStoreDetails details) {
		XmlRequestBuilder.responseText = XmlRequestBuilder.actionSummary();
		new StoreRequestTask(details, 8).execute(new String[0]);
	}
	
	/** Ends the session and sends the sign out request in the background. */
	void signOut() {
		try {
			// sessionActive is cleared before the logout request is built, so the app state shows
			// no session even if the request fails.
			XmlRequestBuilder.sessionActive = false;
			XmlRequestBuilder.responseText = XmlRequestBuilder.logout();
			new StoreRequestTask(this, 8).execute(new String[0]);
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass()
					.toString(), ex);
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}
	
	/** Method for handling any errors in server response. */
	public final boolean handleServerErrors(Context context) {
		// Returns false only when the reply has an error message; an alert message alone is shown
		// and still returns true. Either message first dismisses a showing processing dialog,
		// which would otherwise cover the screen.
		boolean refreshRequired = true;
		
		// Check if the error message node is present in the document.
		String errorMessage = XmlUtils.getElementText("errormessage");
		if (!errorMessage.equalsIgnoreCase("")) {
			refreshRequired = false;
			if (processingDialog != null && processingDialog.isShowing()) {
				processingDialog.dismiss();
			}
			AppUtils.showError(context, errorMessage);
		}
		else {
			// Check if there is an alert message to show.
			String alertMessage = XmlUtils.getElementText("alertmessage");
			if  (!alertMessage.equalsIgnoreCase("")) {
				if (processingDialog != null && processingDialog.isShowing()) {
					processingDialog.dismiss();
				}
				AppUtils.showInfo(context, alertMessage);
			}
		}
		return refreshRequired;
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 2 && resultCode == RESULT_OK) {
				// Copy the document.
				XmlRequestBuilder.document = XmlRequestBuilder.loginDocument;
				
				String screen = XmlUtils.getElementText("nextscreen");
				
				if (!screen.equalsIgnoreCase("emailverification")){
					AppUtils.loadUserFields();
				}
				try {
					if (screen.equalsIgnoreCase("preference")) {
						Intent accountsIntent = new Intent(context, ActivityAccountsNew.class);
						accountsIntent.putExtra("from_login", true);
						// The accounts screen is told it comes from login; its result under code 5
						// sets nextScreen to "home" and requests the proxy fetch.
						startActivityForResult(accountsIntent, 5);
					}
	
					else if (screen.equalsIgnoreCase("home")) {
						// The processing dialog is shown only when it exists and is not already
						// showing, before the background fetch starts.
						if (processingDialog != null) {
							if (!processingDialog.isShowing()) {
								processingDialog.show();
							}
						}
						XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
						new StoreRequestTask(this,3).execute();				
					}
				} catch (Exception ex) {
					ActivityError.lastError = new ErrorReport(this.getClass()
							.toString(), ex);
					Intent errorIntent = new Intent(context, ActivityError.class);
					errorIntent.putExtra("severity", 0);
					startActivity(errorIntent);
				}
			}
			else if (requestCode == 4 && resultCode == RESULT_OK) {
				// Code 4 goes straight to the fetch once checkErrorWithAlert passes, without
				// showing the processing dialog.
				if (ActivityError.checkErrorWithAlert(context, true, false)) {
					XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
					new StoreRequestTask(this,3).execute();
				}
			}
			else if (requestCode == 5 && resultCode == RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, true, false)){
					nextScreen = "home";
					if (processingDialog != null) {
						if (!processingDialog.isShowing()) {
							processingDialog.show();
						}
					}					
					XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
					new StoreRequestTask(this, 3).execute();
				}
			}
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass()
					.toString(), ex);
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this ;
		resumed = true;
		
		XmlRequestBuilder.headerEnabled = true;
		
		/*---------------------------------------------- Creation of the loading dialog.---------------------------------------------- */
		// Read out the layout required.
		LayoutInflater inflater = LayoutInflater.from(context);
		View pDialog = inflater.inflate(R.layout.http_request_layout, null, false);
		pDialog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_background_landing));
		
		// Define the dialog.
		processingDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
		processingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		processingDialog.setCancelable(false);
		processingDialog.setContentView(pDialog);
		TextView pMessage = (TextView) processingDialog.findViewById(R.id.tvProcessingMessage);
		pMessage.setText(context.getString(R.string.dialogProcessing));
		
		// Set the content view.
		setContentView(R.layout.transfer_rx_success_review_store_details);
		
		// Assign references to the objects.
		TextView doneView = (TextView) findViewById(R.id.tvDone);
		TextView signOutView = (TextView) findViewById(R.id.tvSignOut);
		mapView = (ImageView) findViewById(R.id.ivStoreMapView);
		TextView addressLine1View = (TextView) findViewById(R.id.tvStoreAddressLine1);
		TextView distanceView = (TextView) findViewById(R.id.tvStoreDistance);
		TextView addressLine2View = (TextView) findViewById(R.id.tvStoreAddressLine2);
		TextView storePhoneNumberView = (TextView) findViewById(R.id.tvStorePhoneNumber);
		
		addressLine1View.setText(XmlRequestBuilder.storeAddressLine1);
		distanceView.setText(XmlRequestBuilder.storeDistance + " " + context.getString(R.string.lbMiles));
		addressLine2View.setText(XmlRequestBuilder.storeAddressLine2);
		if (XmlRequestBuilder.storePhoneNumber.length() != 0) {
			storePhoneNumberView.setText(XmlRequestBuilder.storePhoneNumber);
		}
		else {
			storePhoneNumberView.setText("-");
		}
		
		// A logged-in user gets the sign-out link and a done button labelled "go to prescriptions"
		// only when the saved login reply's nextscreen is home; any other nextscreen hides the
		// done button. Logged-out users see "Done" and no sign-out link.
		if (ActivityTransferRxUserType.loggedIn) {
			String nextScreen = XmlUtils.getElementText(XmlRequestBuilder.loginDocument,"nextscreen");
			if (nextScreen.equalsIgnoreCase("home")) {
				doneView.setText(context.getString(R.string.btnGoToPrescriptions));
			}
			else {
				doneView.setVisibility(View.GONE);
			}
			signOutView.setVisibility(View.VISIBLE);
		}
		else {
			doneView.setText(context.getString(R.string.btnDone));
			signOutView.setVisibility(View.GONE);
		}
		
		// Attach a click listener to the done button.
		doneView.setOnClickListener(new NavigationClickListener(this, (byte)0));
		
		// Attach a click listener to the sign out view.
		signOutView.setOnClickListener(new ErrorClickListener(this));
		
		// Calculate the width of the map view and set the url for the static google maps.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The map width is half the screen width in pixels, with a fixed height of 120 and scale
		// 2; a 1080-pixel-wide screen requests size=540x120.
		String maxWidth = "" + (screenWidth/2);
		
		// Load the map image unless it is already available.
		if (mapBitmap == null) {
			// The base URL comes from config; %7C is the URL-encoded '|' that separates the marker
			// color from its position, and ImageLoadTask fetches the image in the background.
			mapUrl = XmlRequestBuilder.config.get("google_static_maps_url") + "/maps/api/staticmap?"
							+ "center=" + XmlRequestBuilder.storeLatitude + "," + XmlRequestBuilder.storeLongitude
							+ "&zoom=14&size=" + maxWidth + "x120"
							+ "&scale=2&markers=color:blue%7C" + XmlRequestBuilder.storeLatitude + "," + XmlRequestBuilder.storeLongitude
							+ "&sensor=false";
			ImageLoadTask getMap = new ImageLoadTask(this);
			getMap.execute(mapUrl);
		}
		else {
			mapView.setImageBitmap(mapBitmap);
		}
		
		// The map opens directions on tap only when mapsFeatureEnabled is exactly "1".
		if (XmlRequestBuilder.mapsFeatureEnabled.equals("1")) {
			// Attach a click listener to the map view if the click is enabled.
			mapView.setOnClickListener(new MapDirectionsClickListener(this, (byte)0));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		resumed = false;
		// Dismissing a showing dialog when the activity is destroyed keeps its window from
		// outliving the activity.
		if (processingDialog != null && processingDialog.isShowing()) {
			processingDialog.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Finish off this activity and go home.
			Intent goIntent = new Intent(context, ActivityWelcomePage.class);
			System.gc();
			AppUtils.clearProfileFields();
			goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goIntent);
            finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
	protected void onResume() {
		// Marks this screen in HeaderControl and sets resumed each time the activity returns to
		// the foreground.
		HeaderControl.currentActivity = "TransferRxSuccess";
		resumed = true;
		super.onResume();
	}
}
