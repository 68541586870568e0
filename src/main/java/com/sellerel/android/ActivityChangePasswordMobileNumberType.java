/*
 * Takes a phone number as the first step of changing a password.
 * ChangePasswordMobileNumberSubmitListener handles Next, and results come back in onActivityResult
 * under three request codes. If the check reply says the number is shared, the shared-number
 * screen opens; otherwise a one-time code is generated and the OTP screen opens. Either screen
 * returning OK finishes this one with RESULT_OK.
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

public class ActivityChangePasswordMobileNumberType extends Activity {

	/**
	 * The three number parts are passed as extras to the shared-number and OTP screens.
	 */
	String userNumberPart1, userNumberPart2, userNumberPart3;
	EditText phoneInput;
	/**
	 * Unlike the other two codes it is not private, so other classes in the package can read it.
	 */
	static int requestCodeCheck = 0;
	private static int requestCodeGenerate = 1;
	private static int requestCodeVerify = 2;

	Context context;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Results other than OK are ignored, so backing out of a child screen leaves this one
		// open.
		if (resultCode == Activity.RESULT_OK) {
			try {

				if (requestCode == requestCodeCheck) {

					// call came back from check mobile
					// check for errors. If the number is not shared, a call
					// needs to be made to generate OTP.

					if (ActivityError.checkErrorWithAlert(context, false, false)) {

						// Only the text "true", in any case, counts as shared. Any other value,
						// including empty, goes to OTP generation.
						String text = XmlUtils.getElementText("status");
						if (text.equalsIgnoreCase("true")) {
							// number is shared: proceed to the shared number
							// screen
							Intent i = new Intent(context,
									ActivityChangePasswordMobileNumberTypeShared.class);
							i.putExtra("userNumberPart1", userNumberPart1);
							i.putExtra("userNumberPart2", userNumberPart2);
							i.putExtra("userNumberPart3", userNumberPart3);
							startActivityForResult(i, requestCodeVerify);
						} else {
							// The request gets the three number parts, three empty strings and
							// "generate" last.
							XmlRequestBuilder.responseText = XmlRequestBuilder
									.generateOtp(new String[] { userNumberPart1,
											userNumberPart2, userNumberPart3,
											"", "", "", "generate" });

							Intent i = new Intent(context,
									ActivityHTTPRequest.class);
							startActivityForResult(i, requestCodeGenerate);

						}

					}
				}

				else if (requestCode == requestCodeGenerate) {
					// No error check is done on the generate reply before the OTP screen opens.
					Intent i = new Intent(context,
							ActivityChangePasswordOTP.class);
					i.putExtra("userNumberPart1", userNumberPart1);
					i.putExtra("userNumberPart2", userNumberPart2);
					i.putExtra("userNumberPart3", userNumberPart3);

					// Both are sent empty because this flow only collects the phone number.
					i.putExtra("FirstName", "");
					i.putExtra("DateOfBirth", "");
					startActivityForResult(i, requestCodeVerify);

				}

				else if (requestCode == requestCodeVerify) {
					// close activity and finish prompting
					setResult(RESULT_OK);
					finish();

				}

			}

			catch (Exception e) {
				// if exception then report it!
				ActivityError.lastError = new ErrorReport(this.getClass()
						.toString(), e);
				Intent i = new Intent(context, ActivityError.class);
				i.putExtra("severity", 0);
				startActivity(i);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.change_password_mobile_number_type);

		TextView next = (TextView) findViewById(R.id.tvNext);

		phoneInput = (EditText) findViewById(R.id.etUserPhone);

		next.setOnClickListener(new ChangePasswordMobileNumberSubmitListener(this));

	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the header shows this screen's label.
		HeaderControl.currentActivity = "ForgotPasswordMobileUser";
		super.onResume();
	}
}
