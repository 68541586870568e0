/*
 * Handles the Yes button of the mobile sign-up agreement dialog. It takes the phone parts and time
 * zone that MobileSignUpSubmitListener stored while validating, and builds the quick-signup
 * request from them. It copies the same values into static fields of the device verification
 * activity, then starts ActivityHTTPRequest for result with request code 3. It must only be
 * reached after the submit listener's onClick has filled those fields.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class MobileAgreementYesListener implements DialogInterface.OnClickListener
{
	final MobileSignUpSubmitListener parentListener;
	final String nickname;
	
	MobileAgreementYesListener(MobileSignUpSubmitListener parentListener, String nickName) {
		super();
		this.parentListener = parentListener;
		this.nickname = nickName;
	} // MobileAgreementYesListener(MobileSignUpSubmitListener parentListener, String nickName)
	
	@Override
	public final void onClick(DialogInterface alertDialog, int which)
	{
		// The order is: international code, area code, prefix, number, time zone, store id,
		// nickname. An empty listener time zone means edit or add mode, where no spinner is read,
		// so the activity's time zone is used. An empty selected store falls back to the primary
		// store.
		String[] mobileSignUpData = {parentListener.signUpActivity.mobileIntCode,
									 parentListener.mobilePart1,
									 parentListener.mobilePart2,
									 parentListener.mobilePart3,
									 parentListener.timeZone.equals("") ? parentListener.signUpActivity.timeZone : parentListener.timeZone,
									 parentListener.signUpActivity.selectedStoreId.equals("") ? parentListener.signUpActivity.primaryStoreId : parentListener.signUpActivity.selectedStoreId,
									 nickname};
		
		ActivityMobileDeviceVerification.timezone = parentListener.timeZone.equals("") ? 
										     parentListener.signUpActivity.timeZone : 
									  	     parentListener.timeZone;
																																   
		// The primary store is copied even when the request above used a selected store instead.
		ActivityMobileDeviceVerification.primaryStoreId = parentListener.signUpActivity.primaryStoreId;
		ActivityMobileDeviceVerification.mobileIntCode = parentListener.signUpActivity.mobileIntCode;
		ActivityMobileDeviceVerification.mobileAreaCode = parentListener.mobilePart1;
		ActivityMobileDeviceVerification.mobilePrefix = parentListener.mobilePart2;
		ActivityMobileDeviceVerification.mobileNumber = parentListener.mobilePart3;
		
		// The built request is kept in the static responseText field; the intent below carries no
		// extras.
		XmlRequestBuilder.responseText = 
				XmlRequestBuilder.quickSignup(mobileSignUpData);
		
		Intent intent = new Intent(this.parentListener.signUpActivity.context,
				                   ActivityHTTPRequest.class);
		
		this.parentListener.signUpActivity.startActivityForResult(intent, 3);
	} // public final void onClick(DialogInterface alertDialog, int which)
} // final class MobileAgreementYesListener implements DialogInterface.OnClickListener
