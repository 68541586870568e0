/*
 * Second step of the mobile-number password reset: takes the number parts, first name and date of
 * birth from the previous screen and handles OTP verification. Next and Resend are wired to
 * OtpVerifyListener and OtpResendListener. Their results come back in onActivityResult. On a
 * verify result (code 0) with an empty errormessage, the create-password screen is opened with
 * code 2. A reload result (code 1) rebuilds the layout and refills the OTP field. A
 * create-password OK finishes this screen with OK, which the previous screen's code-1 branch then
 * propagates.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityChangePasswordOTP extends Activity {
	
	Context context;
	String numberPart1;
	String numberPart2;
	String numberPart3;
	String firstName = "";
	String dateOfBirth = "";
	/**
	 * Package-visible and never assigned within this class; it is only read to refill the OTP
	 * field after a reload.
	 */
	String otpCode;
	/**
	 * Three distinct request codes select the branch in onActivityResult: 0 verify, 1 reload, 2
	 * create password.
	 */
	static int verifyRequest = 0;
	static int reloadRequest = 1;
	private static int createPasswordRequest = 2;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent){
		super.onActivityResult(requestCode, resultCode, returnIntent);
		if (resultCode == Activity.RESULT_OK) {
			try {
				if (requestCode == verifyRequest){
					String errorMessage;
					// An empty string means verification passed. A null return would throw at
					// equalsIgnoreCase and be routed to the error screen by the catch.
					errorMessage = XmlUtils.getElementText("errormessage");
					
					if (!errorMessage.equalsIgnoreCase("")) {
						AppUtils.showError(context, XmlUtils.getElementText("errormessage"));
					} else {
						Intent CreatePasswaordIntent = new Intent(context, ActivityChangePasswordCreatePassword.class);
						// The extras are renamed here from userNumberPart* to phoneNumberPart*;
						// the create-password screen must read these new keys.
						CreatePasswaordIntent.putExtra("phoneNumberPart1", numberPart1);
						CreatePasswaordIntent.putExtra("phoneNumberPart2", numberPart2);
						CreatePasswaordIntent.putExtra("phoneNumberPart3", numberPart3);
						CreatePasswaordIntent.putExtra("FirstName", firstName);
						CreatePasswaordIntent.putExtra("DateOfBirth", dateOfBirth);
						startActivityForResult(CreatePasswaordIntent ,createPasswordRequest);	
					}
				} else if (requestCode == reloadRequest) {
					// initViews calls setContentView again, which replaces every view. The
					// listeners are reattached and the OTP text has to be written back explicitly.
					initViews();
					EditText otpView;
					otpView = (EditText)findViewById(R.id.etOTP);
					otpView.setText(otpCode);
				} else if (requestCode == createPasswordRequest) {
					this.setResult(Activity.RESULT_OK);
					finish();
				}
			
			} catch (Exception ex) {
				ActivityError.lastError=new ErrorReport(this.getClass().toString(),ex);
				Intent errorIntent = new Intent(context,ActivityError.class);
				errorIntent.putExtra("severity", 0);
				startActivity(errorIntent);
			}
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Bundle extras = getIntent().getExtras();
		numberPart1 = extras.getString("userNumberPart1");
		numberPart2 = extras.getString("userNumberPart2");
		numberPart3 = extras.getString("userNumberPart3");
		// If a key is missing, getString returns null and overwrites the "" default.
		firstName 	= extras.getString("FirstName"); // firstName from previous Activity
		dateOfBirth = extras.getString("DateOfBirth"); // dateOfBirth from previous Activity
		initViews();
	}
	
	private void initViews(){
		setContentView(R.layout.change_password_otp);
		TextView btnNext = (TextView)findViewById(R.id.tvNext);
		TextView resendOTPButton = (TextView) findViewById(R.id.tvResendOTP);
		btnNext.setOnClickListener(new OtpVerifyListener(this));
		resendOTPButton.setOnClickListener(new OtpResendListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key goes to the base handler first. Back additionally opens a non-cancelable
		// confirmation whose Yes goes to LoginRedirectListener and No to DialogCancelListener. The
		// method returns false for every key.
		super.onKeyDown(keyCode, event);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AlertDialog.Builder aaDialog = new AlertDialog.Builder(context);
			aaDialog.setTitle(context.getString(R.string.titleChangeYourPassword));
			aaDialog.setCancelable(false);
			aaDialog.setIcon(R.drawable.ic_dialog_alert);
			aaDialog.setMessage(context.getString(R.string.confDiscardInformationAndQuit));
			aaDialog.setPositiveButton(context.getString(R.string.btnYes), new LoginRedirectListener(this));
			aaDialog.setNegativeButton(context.getString(R.string.btnNo), new DialogCancelListener(this));
			aaDialog.show();
			break;
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "ForgotPasswordMobileUser";
		super.onResume();
	}
}
