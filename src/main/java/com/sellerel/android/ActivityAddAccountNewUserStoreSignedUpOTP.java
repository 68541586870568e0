/*
 * Verifies a one-time code and then hands sign-up to the password screen. initViews sets the
 * layout and wires the verify and resend views to listener objects holding this activity; it runs
 * on creation and again when a resend returns under requestCodeOtpSent. A verification result
 * under requestCodeCreatePassword either shows the response's errormessage or opens the password
 * screen with all five values, and that screen's success under requestCodeDone is passed up. The
 * back key asks for confirmation first.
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

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityAddAccountNewUserStoreSignedUpOTP extends Activity {
	
	Context context;
	String phoneNumberPart1;
	String phoneNumberPart2;
	String phoneNumberPart3;
	static int requestCodeCreatePassword = 0;
	static int requestCodeOtpSent = 1;
	private static int requestCodeDone = 2;
	
	/**
	 * Overwritten in onCreate by the FirstName and DateOfBirth extras; Bundle.getString gives null
	 * for a missing key, and the mobile screen's OTP path sends neither, so on that path both
	 * become null.
	 */
	String firstNameValue = "";
	String dateOfBirthValue = "";
	
	/**
	 * Written into the OTP field after a resend returns; this class never assigns it.
	 */
	String otpCode;
	
	private void initViews()
	{
		setContentView(R.layout.add_account_new_user_store_signedup_otp);
		
		TextView nextView = (TextView) findViewById(R.id.tvNext);
		TextView resendOtpView = (TextView) findViewById(R.id.tvResendOTP);
		
		nextView.setOnClickListener(new OtpVerifyClickListener(ActivityAddAccountNewUserStoreSignedUpOTP.this));
		resendOtpView.setOnClickListener(new OtpResendClickListener(ActivityAddAccountNewUserStoreSignedUpOTP.this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == Activity.RESULT_OK)
		{
			try
			{
				if(requestCode == requestCodeCreatePassword)
				{
					// A non-empty errormessage keeps the user on this screen to retry; only an
					// empty one moves on.
					if(!XmlUtils.getElementText("errormessage").equalsIgnoreCase(""))
					{
						AppUtils.showError(context, XmlUtils.getElementText("errormessage"));
					}
					else
					{	
						Intent intent = new Intent(context, ActivityAddAccountNewUserStoreSignedUpCreatePassword.class);
						intent.putExtra("phoneNumberPart1", phoneNumberPart1);
						intent.putExtra("phoneNumberPart2", phoneNumberPart2);
						intent.putExtra("phoneNumberPart3", phoneNumberPart3);
						intent.putExtra("FirstName", firstNameValue);
						intent.putExtra("DateOfBirth", dateOfBirthValue);
						startActivityForResult(intent, requestCodeDone);
					}
				}
				else if(requestCode == requestCodeOtpSent)
				{
					// initViews calls setContentView again, replacing the whole view tree and
					// rewiring both listeners, so the OTP field must be looked up afterwards,
					// before otpCode is written into it.
					initViews();
					EditText otpView = (EditText) findViewById(R.id.etOTP);
					otpView.setText(otpCode);
				}
				else if(requestCode==requestCodeDone)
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
		
		phoneNumberPart1 = getIntent().getExtras().getString("phoneNumberPart1");
		phoneNumberPart2 = getIntent().getExtras().getString("phoneNumberPart2");
		phoneNumberPart3 = getIntent().getExtras().getString("phoneNumberPart3");
		firstNameValue = getIntent().getExtras().getString("FirstName");
		dateOfBirthValue = getIntent().getExtras().getString("DateOfBirth");
		
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	
		super.onKeyDown(keyCode, event);
		
		switch(keyCode)
		{
			// Key code 4 is the back key; the dialog cannot be dismissed by tapping outside it, so
			// the user must choose one of its two listeners.
			case 4:
				AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
				alertBox.setTitle("Setup Account");
				alertBox.setCancelable(false);
				alertBox.setIcon(R.drawable.ic_dialog_alert); 
				alertBox.setMessage("Are you sure you don't want to register?"); 
				alertBox.setPositiveButton("Yes", new OtpDoneDialogListener(ActivityAddAccountNewUserStoreSignedUpOTP.this));
				alertBox.setNegativeButton(context.getString(R.string.btnCancel), new OtpDialogCancelListener(ActivityAddAccountNewUserStoreSignedUpOTP.this));
				alertBox.show();
				break;
		}	

		return false;
	}
	
	@Override
	protected void onResume() 
	{
		HeaderControl.currentActivity = "ProxyOTP";
		super.onResume();
	}
}
