/*
 * Holds the password step of the store sign-up flow and then routes the account link by age.
 * onCreate reads the phone parts, first name and birth date from the intent and wires the done
 * button to a listener holding this activity; every later step arrives in onActivityResult, keyed
 * by request code, and reads the latest response through XmlUtils.getElementText. An adult goes to
 * authorization (1), a minor for whom isOlderThan12Years holds goes to consent (5), and any other
 * minor is linked at once (3); consent then links (3) or delinks (6). The back key asks before
 * abandoning registration.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

public class ActivityAddAccountNewUserStoreSignedUpCreatePassword extends Activity {
	
	String phoneNumberPart1;
	String phoneNumberPart2;
	String phoneNumberPart3;
	String firstName;
	String dateOfBirth;
	Context context;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		try
		{
			if(resultCode == Activity.RESULT_OK)
			{
				// Code 0 proceeds only when checkErrorWithAlert returns true; otherwise nothing
				// more happens here and the screen stays.
				if(requestCode == 0) 
				{
					if(ActivityError.checkErrorWithAlert(context, true, false))
					{
						// An empty childbirthdate means the response carries no child, so the
						// choice falls to ActivityAddAccountType.skipAuthorization instead of to
						// age.
						if(!XmlUtils.getElementText("childbirthdate").equalsIgnoreCase(""))
						{
							if(!AppUtils.isMinor(XmlUtils.getElementText("childbirthdate")))
							{
								Intent intent = new Intent(context, ActivityAddAccountAdultMemberAuthorization.class);
								startActivityForResult(intent, 1);
							}
							else
							{
								// In this branch isMinor is already true, so the test turns on
								// isOlderThan12Years alone.
								if(AppUtils.isOlderThan12Years(XmlUtils.getElementText("childbirthdate")) && AppUtils.isMinor(XmlUtils.getElementText("childbirthdate")))
								{
									//Display consent view
									Intent i = new Intent(context, ActivityAddAccountChildConsent.class); 
									startActivityForResult(i, 5);
								}
								else
								{
									// The link request is built from pendingText and the
									// response's childid and placed in the shared
									// XmlRequestBuilder.responseText just before
									// ActivityHTTPRequest starts; the intent itself carries no
									// extras.
									XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, XmlUtils.getElementText("childid"), "link");
									Intent httpRequestIntent = new Intent(context, ActivityHTTPRequest.class);											
									startActivityForResult(httpRequestIntent, 3);
								}
							}
						}
						else
						{
							if(ActivityAddAccountType.skipAuthorization)
							{
								XmlRequestBuilder.proxyResetPending = true;
								setResult(Activity.RESULT_OK);
								finish();
							}
							else
							{
								Intent intent = new Intent(context, ActivityAddAccountAdultMemberAuthorization.class);
								startActivityForResult(intent, 1);
							}
						}
					}
				}
				else if(requestCode==1) 
				{ 	
					// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
					// ActivityProxyAccounts in the task, so the sign-up screens are dropped, and
					// this one finishes as well.
					if(ActivityError.checkErrorWithAlert(context, true, false)) 
					{
						XmlRequestBuilder.proxyAccountsChanged = true;
						XmlRequestBuilder.proxyAccountsChanged = true;
						Intent i = new Intent(context, ActivityProxyAccounts.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
				}
				else if(requestCode == 3)
				{
					// Code 3 runs no error check: whatever alertmessage the link response holds is
					// shown, and the dialog's single button is handled by a listener holding this
					// activity.
					AlertDialog dialog = AppUtils.buildErrorDialog(context, XmlUtils.getElementText("alertmessage"));
					dialog.setButton(context.getString(R.string.btnViewFamilyAccounts), new PasswordProxyAccountsListener(ActivityAddAccountNewUserStoreSignedUpCreatePassword.this));
					dialog.show();
				}
				else if(requestCode == 2)
				{
					if(ActivityError.checkErrorWithAlert(context, true, false)) 
					{	
						AppUtils.loadProxyAccounts(context);
						Intent intent = new Intent(context, ActivityProxyAccounts.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);	

						finish();
					}		
				}
				else if(requestCode == 5)
				{
					XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, XmlUtils.getElementText("childid"), "link");
					Intent httpRequestIntent = new Intent(context, ActivityHTTPRequest.class);											
					startActivityForResult(httpRequestIntent, 3);
				}
				else if(requestCode == 6)
				{
					XmlRequestBuilder.proxyResetPending = true;
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			else if (resultCode == Activity.RESULT_CANCELED)
			{
				// Declining consent does not simply stop: a delink request for the same childid is
				// sent under code 6, whose success sets proxyResetPending and returns RESULT_OK
				// like the skip-authorization path.
				if(requestCode==5)
				{
					XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, XmlUtils.getElementText("childid"), "delink");
					Intent httpRequestIntent = new Intent(context, ActivityHTTPRequest.class);											
					startActivityForResult(httpRequestIntent, 6);
				}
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

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		context = this;
		
		// getExtras() must be non-null; the OTP screen supplies all five keys, and a missing key
		// yields null from getString.
		phoneNumberPart1 = getIntent().getExtras().getString("phoneNumberPart1");
		phoneNumberPart2 = getIntent().getExtras().getString("phoneNumberPart2");
		phoneNumberPart3 = getIntent().getExtras().getString("phoneNumberPart3");
		firstName = getIntent().getExtras().getString("FirstName");
		dateOfBirth = getIntent().getExtras().getString("DateOfBirth");
		
		setContentView(R.layout.add_account_new_user_store_signedup_create_password);
		
		TextView done = (TextView) findViewById(R.id.tvDone);
		done.setOnClickListener(new CreatePasswordSubmitListener(ActivityAddAccountNewUserStoreSignedUpCreatePassword.this));
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		super.onKeyDown(keyCode, event);
		
		switch(keyCode)
		{
			case 4:
				AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
				alertBox.setTitle(context.getString(R.string.titleSetupAccount));
				alertBox.setCancelable(false);
				alertBox.setIcon(R.drawable.ic_dialog_alert); 
				alertBox.setMessage(context.getString(R.string.confDoNotWantToRegister)); 
				alertBox.setPositiveButton(context.getString(R.string.btnYes), new PasswordOptionsDialogListener(ActivityAddAccountNewUserStoreSignedUpCreatePassword.this));
				alertBox.setNegativeButton(context.getString(R.string.btnCancel), new PasswordDialogCancelListener(ActivityAddAccountNewUserStoreSignedUpCreatePassword.this));
				alertBox.show();
				break;
		}	

		return false;
	}
}
