/*
 * Lets a transfer-flow user go on as a guest or sign in, then loads the signed-in customer's
 * profile into XmlRequestBuilder statics before opening the prescription-details screen. signIn
 * builds either a store-signup request or a username/password authentication request from
 * decrypted stored values, and runs it through ActivityHTTPRequest with request code 0. On a good
 * login result, onActivityResult copies ids and names from the response and chains a
 * customer-details request with code 1. That second result fills name, birth date, phone parts and
 * email, then opens ActivityTransferRxPrescriptionDetailsType and finishes. onResume clears the
 * profile fields each time this screen returns.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityTransferRxUserType extends Activity {
	
	Context context;
	/**
	 * Request codes 0 and 1 tell the two chained ActivityHTTPRequest results apart in
	 * onActivityResult.
	 */
	static int loginRequestCode = 0;
	private static int customerRequestCode = 1;
	/**
	 * Set to true after a successful login response; it is public and static, so it outlives this
	 * activity.
	 */
	public static Boolean loggedIn = false;

	// Sends the login request with the stored credentials
	static void signIn(ActivityTransferRxUserType type) {
		// The flag chosen here also decides, in onActivityResult, whether the response is read
		// under the mscriptsauthenticate element or the authenticate element.
		if (AppUtils.loadDecrypted(type.context, "storesignedup").equalsIgnoreCase("true")) {
			XmlRequestBuilder.useSellerelAuthentication = true;
			// Eight positional values are passed: six decrypted stored fields, an empty string and
			// "existing".
			XmlRequestBuilder.responseText = XmlRequestBuilder.sellerelAuthenticate(new String[]{
					AppUtils.loadDecrypted(type.context, "mobileareacode"),
					AppUtils.loadDecrypted(type.context, "mobileprefix"),
					AppUtils.loadDecrypted(type.context, "mobilenumber"),
					AppUtils.loadDecrypted(type.context, "firstnamesharedmobile"),
					AppUtils.loadDecrypted(type.context, "dobsharedmobile"),
					AppUtils.loadDecrypted(type.context, "storesigneduppassword"), "", "existing"});
			type.startActivityForResult(new Intent(type.context, ActivityHTTPRequest.class), loginRequestCode);
		}
		else {
			XmlRequestBuilder.useSellerelAuthentication = false;
			XmlRequestBuilder.responseText = XmlRequestBuilder.authenticate(
					AppUtils.loadDecrypted(type.context, "username"),
					AppUtils.loadDecrypted(type.context, "password"), "");
			type.startActivityForResult(new Intent(type.context, ActivityHTTPRequest.class), loginRequestCode);
		}
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if(resultCode == RESULT_OK) {
				if(requestCode == loginRequestCode) {
					// A true return is the only path that continues; false leaves the screen as it
					// is.
					boolean showError = ActivityError.checkErrorWithAlert(context, false, false);
					if(showError==true){
						loggedIn = true;
						// Keeps a reference to the login response document in loginDocument before
						// the customer-details request is sent.
						XmlRequestBuilder.loginDocument = XmlRequestBuilder.document;;
						if(XmlRequestBuilder.useSellerelAuthentication == true){				
							XmlRequestBuilder.pendingText = XmlUtils.getChildText("mscriptsauthenticate", "customerid");
							XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
							XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("mscriptsauthenticate","sessionid");
							XmlRequestBuilder.firstName = XmlUtils.getChildText("mscriptsauthenticate","fname");
							XmlRequestBuilder.lastName = XmlUtils.getChildText("mscriptsauthenticate","lname");
							XmlRequestBuilder.emailAddress = XmlUtils.getChildText("mscriptsauthenticate", "email");
						}
						else
						{
							XmlRequestBuilder.pendingText = XmlUtils.getChildText("authenticate", "customerid");
							XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
							XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("authenticate","sessionid");
							XmlRequestBuilder.firstName = XmlUtils.getChildText("authenticate","fname");
							XmlRequestBuilder.lastName = XmlUtils.getChildText("authenticate","lname");
							XmlRequestBuilder.emailAddress = XmlUtils.getChildText("authenticate", "email");
						}
	
						Intent i = new Intent(context, ActivityHTTPRequest.class);
						XmlRequestBuilder.responseText = XmlRequestBuilder.customerDetails();
						ActivityTransferRxUserType.this.startActivityForResult(i,
								customerRequestCode);
					}
				}
				else {
					if(requestCode == customerRequestCode) {

						boolean showError = ActivityError.checkErrorWithAlert(context, false, false);
						if(showError==true){
						XmlRequestBuilder.firstName = XmlUtils.getChildText("customer", "fname");
						XmlRequestBuilder.lastName = XmlUtils.getChildText("customer", "lname");
						XmlRequestBuilder.userDateOfBirth = XmlUtils.getChildText("customer", "dob");

						String mobileNumber = XmlUtils.getChildText("customer", "mobile");
						// A number is split only when it is non-empty and has no dashes; otherwise
						// the earlier phone parts stay.
						if(!(mobileNumber.equalsIgnoreCase("")) && !(mobileNumber.contains("-"))){
							// Character 0 is skipped. A value shaped like 1AAABBBCCCC gives area
							// code AAA from indexes 1 to 3, prefix BBB from 4 to 6 and number CCCC
							// from 7 to 10, so it needs at least 11 characters or charAt throws
							// into the catch.
							XmlRequestBuilder.userPhoneAreaCode = mobileNumber.charAt(1) + "" +  mobileNumber.charAt(2) + "" + mobileNumber.charAt(3) + "";
							XmlRequestBuilder.userPhonePrefix = mobileNumber.charAt(4) + "" +  mobileNumber.charAt(5) + "" + mobileNumber.charAt(6) + "";
							XmlRequestBuilder.userPhoneNumber = mobileNumber.charAt(7) + "" +  mobileNumber.charAt(8) + "" + mobileNumber.charAt(9) + "" + mobileNumber.charAt(10) + "";
						}

						XmlRequestBuilder.emailAddress = XmlUtils.getChildText("customer", "email");

						startActivity(new Intent(context, ActivityTransferRxPrescriptionDetailsType.class));
						// Finishing takes this screen off the back stack, so pressing back on the
						// next screen does not return here.
						finish();
						}
					}
				}
			}
		} catch (Exception e){
			com.sellerel.android.ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent i = new Intent(context, ActivityError.class);
			i.putExtra("severity", 0);
			context.startActivity(i);
		}
	}


	@Override
	protected void onCreate (Bundle savedInstanceState) {		

		super.onCreate(savedInstanceState);
		context=this;
		XmlRequestBuilder.transferFlowActive = true;
		setContentView(R.layout.transfer_rx_user_type);

		Button mGuestUser = (Button) findViewById(R.id.btnGuestUser),
		mSignIn = (Button) findViewById(R.id.btnSignIn);

		mGuestUser.setOnClickListener(new UserTypeGuestListener(this));

		mSignIn.setOnClickListener(new UserTypeRegisteredListener(this));
	}


	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		boolean value = false;
		switch (keyCode) {
		// Back ends the transfer flow, clears the profile fields and finishes; returning true
		// consumes the key.
		case KeyEvent.KEYCODE_BACK:
			XmlRequestBuilder.transferFlowActive = false;			
			AppUtils.clearProfileFields();
			finish();
			value = true;
			break;
		default:
			value = super.onKeyDown(keyCode, event);
			break;
		}
		return value;
	}

	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "TransferRxHome";
		super.onResume();
		// Runs on every return to this screen, so a profile loaded by an earlier sign-in is
		// cleared here.
		AppUtils.clearProfileFields();
	}
}
