/*
 * Opens the store locator in select mode from the mobile sign-up screen so the user can pick a
 * pharmacy. The locator is started for result with IsSelectMode set to true and pharmacyMode set
 * to "signup". Any exception while starting it is recorded and shown through the error activity.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class PharmacySearchClickListener implements View.OnClickListener
{
	final ActivityMobileSignUp signUpActivity;
	
	private PharmacySearchClickListener(ActivityMobileSignUp signUpActivity) {
		super();
		this.signUpActivity = signUpActivity;
	} // private PharmacySearchClickListener(ActivityMobileSignUp signUpActivity)
	
	/**
	 * The byte argument only selects this package-visible constructor and is ignored.
	 */
	PharmacySearchClickListener(ActivityMobileSignUp signUpActivity, byte unused) {
		this(signUpActivity);
	} // PharmacySearchClickListener(ActivityMobileSignUp signUpActivity, byte unused)
	
	@Override
	public final void onClick(View view)
	{
		try {
			Intent storeIntent = new Intent(signUpActivity.context,
					                        ActivityStoreLocator.class);
			
			storeIntent.putExtra("IsSelectMode", true);
			
			storeIntent.putExtra("pharmacyMode", "signup");
			
			// The sign-up activity receives the locator's result under request code 2, separate
			// from the code 3 used when the sign-up request is sent.
			signUpActivity.startActivityForResult(storeIntent, 2);
		} // try
		catch(Exception error) {
			ActivityError.lastError = 
				new ErrorReport(this.getClass().toString(), error);
			
			Intent intent = new Intent(this.signUpActivity.context,
					                   ActivityError.class);
			
			intent.putExtra("severity", 0);
			
			this.signUpActivity.startActivity(intent);
		} // catch(Exception error)
	} // public final void onClick(View view)
} // final class PharmacySearchClickListener implements View.OnClickListener
