package com.sellerel.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sellerel.android.ActivityError;
import com.winndixie.rx.android.R;

import java.util.Locale;

/**
 * Base activity that intercepts intents aimed at ActivityHTTPRequest and runs the request in a
 * ServerRequestTask inside this activity.
 */
public class HTTPRequestBaseActivity extends Activity {

	/**
	 * The activity's context.
	 */
	Context			context;

	ProgressDialog	progressDialog;

	private ServerRequestTask requestTask;

	/**
	 * The requestCode value used by startActivityForResult().
	 */
	int					requestCode			= 0;

	/**
	 * The extras that have been passed along from the most recent intent.
	 */
	private Bundle		extras				= null;

	public static long	lastRequestTime		= 0L;

	/**
	 * True from the authenticate request until a session timeout.
	 */
	static boolean		sessionActive		= false;

	public static boolean	requestFailed		= false;

	/**
	 * The default locale of the device's language.
	 */
	private String		language			= "";

	String selectedCustomerId = "";
	
   	static boolean comingFromQuickAction = false;

   	private Boolean isHttpRequest = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void showError(String message) {
		Intent data = new Intent();
		// extras come from this activity's own launching intent, saved by the last startActivity
		// or startActivityForResult call.
		if (extras != null) {
			data.putExtras(extras);
		}

		/**
		 * Report a cancelled result for the pending request.
		 */
		onActivityResult(requestCode, RESULT_CANCELED, data);

		/**
		 * Display the error message.
		 */
		Intent errorIntent = new Intent(context, ActivityError.class);
		errorIntent.putExtra("severity", 1);
		errorIntent.putExtra("message", message);
		// context is assigned only in the start overrides, so one of them must have run first.
		// ActivityError is not the request activity, so the override starts it normally.
		startActivity(errorIntent);
	}

	/**
	 * Shows the server's error message when the response carries one of the session error codes.
	 */
	static void checkErrorResponse(HTTPRequestBaseActivity activity) {
		String errorMessage = XmlUtils.getElementText("errormessage");
		// With no error message nothing happens, whatever the code.
		if (!errorMessage.equalsIgnoreCase("")) {
			String errorCode = XmlUtils.getElementText("errorcode");
			// Only these two codes show the error, and both clear requestFailed first; any other
			// code with a message is ignored.
			if (errorCode.equals("ECOH998")) {
				requestFailed = false;
				activity.showError(errorMessage);
			} else if (errorCode.equals("ECOH997")) {
				requestFailed = false;
				activity.showError(errorMessage);
			}
		}
	}

	/**
	 * Intents for ActivityHTTPRequest are run as a background request task instead of being started.
	 */

	@Override
	public void startActivity(Intent intent) {

		context = this;

		extras = getIntent().getExtras();
		
		// Implicit intents have no component and are always passed to the platform.
		String cn = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
		if(cn.equalsIgnoreCase("com.sellerel.android.ActivityHTTPRequest")){
			isHttpRequest =true;
		}
		else{
			isHttpRequest = false;
		}
		
		if(isHttpRequest){
			// The request screen replaces this activity's own content; no new activity is started.
			setContentView(R.layout.http_request_layout);
	
			selectedCustomerId = getIntent().getStringExtra("SelectedCustomerID");
	        comingFromQuickAction = getIntent().getBooleanExtra("ComingFromQuickAction", false);
			
	
			TextView tv = (TextView) findViewById(R.id.tvProcessingMessage);
			String dialogProcessing = context.getString(R.string.dialogProcessing);
			tv.setText(XmlRequestBuilder.currentAction == "appload" ? context
					.getString(R.string.dialogAppLoadMessage) : dialogProcessing);

			/** Find out what default language the device is currently using. */
			language = Locale.getDefault().getLanguage();

			requestTask = new ServerRequestTask(this);
			requestTask.execute();
		}
		else {
			super.startActivity(intent);
		}
	}

	/**
	 * Intents for ActivityHTTPRequest are run as a background request task instead of being started.
	 */

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

		
		/** Remember the request code of the pending request. */
		this.requestCode = requestCode;
		
		// requestCode is stored even when the intent is passed through, so showError later reports
		// the last code used.
		extras = getIntent().getExtras();
		
		String cn = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
		if(cn.equalsIgnoreCase("com.sellerel.android.ActivityHTTPRequest")){
			isHttpRequest =true;
		}
		else{
			isHttpRequest = false;
		}
		
		if(isHttpRequest){

			context = this;
	
			selectedCustomerId = getIntent().getStringExtra("SelectedCustomerID");
	        comingFromQuickAction = getIntent().getBooleanExtra("ComingFromQuickAction", false);
			
			/** Processing message view; it is not attached to the layout. */
			TextView tv = new TextView(context);
	
			String dialogProcessing = context.getString(R.string.dialogProcessing);
			tv.setText(XmlRequestBuilder.currentAction == "appload" ? context
					.getString(R.string.dialogAppLoadMessage) : dialogProcessing);
	
			/** Find out what default language the device is currently using. */
			language = Locale.getDefault().getLanguage();
	
			/** Start the request task. */
			requestTask = new ServerRequestTask(this);
			requestTask.execute();
		}
		else {
			// Intents for other activities keep normal result delivery.
			super.startActivityForResult(intent, requestCode);
		}

	}

}
