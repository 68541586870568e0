/*
 * Collects a mobile number and decides how its owner continues sign-up. After the child started
 * under requestCodeInitial returns, the number is split into parts and the response's status
 * chooses the path: "true" opens the shared-number screen, and anything else sends an OTP
 * generation request and then opens the OTP screen. Both paths end under requestCodeShared, whose
 * success is returned to the caller.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityAddAccountNewUserStoreSignedUpMobile extends Activity {
	
	EditText mobileNumberField;
	String phoneNumberPart1;
	String phoneNumberPart2;
	String phoneNumberPart3;
	Context context;
	/**
	 * Package-visible, unlike the other two codes, so it can be used from outside this class.
	 */
	static int requestCodeInitial = 0;
	private static int requestCodeHttp = 1;
	private static int requestCodeShared = 2;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == Activity.RESULT_OK)
		{
			try
			{
				if(requestCode == requestCodeInitial)
				{
					// The field is read at result time and must hold at least ten characters:
					// "9045551234" splits into "904", "555" and "1234", characters after the tenth
					// are ignored, and a shorter entry makes charAt throw into the catch below.
					String mobile = mobileNumberField.getText().toString();
					
					phoneNumberPart1 = "" + mobile.charAt(0) + mobile.charAt(1) + mobile.charAt(2);
					phoneNumberPart2 = "" + mobile.charAt(3) + mobile.charAt(4) + mobile.charAt(5);
					phoneNumberPart3 = "" + mobile.charAt(6) + mobile.charAt(7) + mobile.charAt(8) + mobile.charAt(9);
					
					if(ActivityError.checkErrorWithAlert(context, false, false))
					{
						// The comparison ignores case; an empty or missing status takes the OTP
						// branch.
						if(XmlUtils.getElementText("status").equalsIgnoreCase("true"))
						{
							Intent intent = new Intent(context, ActivityAddAccountNewUserStoreSignedUpMobileShared.class);
							intent.putExtra("phoneNumberPart1", phoneNumberPart1);
							intent.putExtra("phoneNumberPart2", phoneNumberPart2);
							intent.putExtra("phoneNumberPart3", phoneNumberPart3);
							startActivityForResult(intent, requestCodeShared);
						}
						else
						{
							// Seven parameters: the three parts, three empty strings and the
							// action "generate"; the built request goes into the shared
							// responseText before ActivityHTTPRequest starts.
							String[] parameters = {phoneNumberPart1, phoneNumberPart2, phoneNumberPart3, "", "", "", "generate"};
							XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(parameters);
							
							Intent httpRequestIntent = new Intent(context, ActivityHTTPRequest.class);
							startActivityForResult(httpRequestIntent, requestCodeHttp);
						}
					}
				}
				else if(requestCode == requestCodeHttp)
				{
					// The OTP screen gets only the phone parts, so on this path it receives no
					// first name or birth date.
					Intent intent = new Intent(context, ActivityAddAccountNewUserStoreSignedUpOTP.class);
					intent.putExtra("phoneNumberPart1", phoneNumberPart1);
					intent.putExtra("phoneNumberPart2", phoneNumberPart2);
					intent.putExtra("phoneNumberPart3", phoneNumberPart3);
					startActivityForResult(intent, requestCodeShared);
				}
				else if(requestCode==requestCodeShared) 
				{
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			catch(Exception ex)
			{	
				ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
				
				Intent i = new Intent(context, ActivityError.class);
				i.putExtra("severity", 0);
				startActivity(i);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		context = this;
		
		setContentView(R.layout.add_account_new_user_store_signedup_mobile);
		
		mobileNumberField = (EditText) findViewById(R.id.etMobileNumber1);
		
		TextView nextView = (TextView) findViewById(R.id.tvNext);
		nextView.setOnClickListener(new MobileSubmitListener(ActivityAddAccountNewUserStoreSignedUpMobile.this));
	}
	
	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "ProxyStoreSignUpUser";
		super.onResume();
	}
}
