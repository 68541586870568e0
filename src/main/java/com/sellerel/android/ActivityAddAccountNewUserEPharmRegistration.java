package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.DatePicker;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.sellerel.android.utils.XMLBuilder;
import com.winndixie.rx.android.R;

import java.util.Calendar;
import java.util.HashMap;

/**
 * This activity lets users register a new e-pharmacy account from the proxy add member flow.
 * 
 * 
 */
public class ActivityAddAccountNewUserEPharmRegistration extends Activity {
	/** To be used to track the request code for registrationActivity and eulaactivity **/
	static int registrationRequestCode = 0;
	
	/** Holds the selected storeId from storechooser activity **/
	static String selectedStoreId = "";
	
	/** Holds the selected store name from storechooser activity **/
	private static String selectedStoreName = ""; 
	
	/** Holds the selected store address line 1 from storechooser activity **/
	private static String storeAddressLine1 = "";
	
	/** Holds the selected store address line 2(city,state and zip) from storechooser activity **/
	private static String storeAddressLine2 = "";

	/** Username **/
	static EditText usernameField;
	
	/** Password **/
	static EditText passwordField;
	
	/** Confirm Password **/
	static EditText confirmPasswordField;
	
	/** First Name **/
	static EditText firstNameField;
	
	/** Last Name **/
	static EditText lastNameField;
	
	/** Text view for the DoB value **/
	static TextView dobDisplay;
	
	/** Email Address **/
	static EditText emailField;
	
	/** Create account button **/
	private static TextView createAccountView;
	
	/** Agreement condition **/
	static CheckBox agreementCheckBox;
	
	/** Terms of agreement link **/
	static TextView termsView;
	
	/** Rx Number input view **/
	static EditText rxNumberField;
	
	/** Text view for the pharmacy name **/
	private static TextView pharmacyNameView;
	
	/** Text view for the pharmacy first address line **/
	private static TextView pharmacyAddressLine1View;
	
	/** Text view for the pharmacy second address line (city, state and zipcode) **/
	private static TextView pharmacyAddressLine2View;
	
	/** Text view for when no store is changed **/
	private static TextView pharmacyLocationView;
	
	/** Relative layout that opens the DoB picker **/
	private static RelativeLayout dobLayout;

	/** Year of birth default **/
	static int dobYear = 1980;
	
	/** Month of birth default **/
	static int dobMonth = 0;
	
	/** Day of birth default **/
	static int dobDay = 1;
	
	/** Application's context stored locally **/
	Context context;

	/** Shows the selected date of birth if it lies in the past **/
	void updateDobDisplay() {
		try {
			Calendar birthDate = Calendar.getInstance();
			birthDate.set(dobYear, dobMonth, dobDay);
			// Calendar months are zero-based. A future date raises the alert and leaves the
			// display text as it was.
			if (birthDate.before(Calendar.getInstance())) {
				dobDisplay.setText(AppUtils.padTwoDigits(dobMonth + 1) + "-" + AppUtils.padTwoDigits(dobDay) + "-"
						+ String.valueOf(dobYear));
			} else {
				AppUtils.showAlert(context, R.string.valDateOfBirth);
				dobDisplay.requestFocus();
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		try{
			if(resultCode == RESULT_OK){
				if(requestCode== registrationRequestCode){
					if (ActivityError.checkErrorWithAlert(context, true, false)) {
						if (!XmlUtils.getElementText("childbirthdate").equalsIgnoreCase("")) {
							//Check if the member is a minor
							if (!AppUtils.isMinor(XmlUtils.getElementText("childbirthdate"))) {
								//Check if the adult needs to provide proxy Authorization for this child
								startActivityForResult(new Intent(context, ActivityAddAccountAdultMemberAuthorization.class), 4);
							} else {
								// A minor goes to consent only when both checks pass. Otherwise
								// the child is linked at once, and the result comes back under
								// code 6.
								if (AppUtils.isOlderThan12Years(XmlUtils.getElementText("childbirthdate")) && AppUtils.isMinor(XmlUtils.getElementText("childbirthdate"))) {
									//Launch Activity where the consent will be fetched for the child from the user and perform edit call
									startActivityForResult(new Intent(context, ActivityAddAccountChildConsent.class), 8);
								} else {
									XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, XmlUtils.getElementText("childid"),"link");
									startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 6);
								}
							}
						} else {
							//Check if the new added account is an adult account
							if (!ActivityAddAccountType.skipAuthorization) {
								startActivityForResult(new Intent(context, ActivityAddAccountAdultMemberAuthorization.class), 4);
							} else {
								// RESULT_OK returns to ActivityAddAccountNewExistingUser, which
								// started this screen with request code 0 and so finishes too.
								XmlRequestBuilder.proxyResetPending = true;
								setResult(RESULT_OK);
								finish();
							}
						}
					}
				} else if(requestCode == 1) {
					//Get the selected store name and address lines and construct the strings to be displayed
					selectedStoreId = data.getExtras().getString("selectedStoreID");
					selectedStoreName = data.getExtras().getString("selectedStoreName");
					@SuppressWarnings("unused")
					HashMap<String, String> storeInfoMap = new HashMap<String, String>();
					// The address comes from the pharmacy element of the last parsed response
					// whose storeid matches the chosen one.
					storeInfoMap = XmlUtils.getElementAttributeMap("pharmacy", "storeid", selectedStoreId);
					storeAddressLine1 = storeInfoMap.get("addressline1");
					storeAddressLine2 = AppUtils.formatCityStateZip(storeInfoMap.get("city"), 
							storeInfoMap.get("state"), storeInfoMap.get("zip"));
					// An empty store name hides all three store lines and shows the location
					// placeholder instead.
					if(!selectedStoreName.equals("")){
						pharmacyNameView.setText(selectedStoreName);
						pharmacyNameView.setVisibility(View.VISIBLE);
						pharmacyLocationView.setVisibility(View.GONE);
						if(!storeAddressLine1.equals("")){
							pharmacyAddressLine1View.setText(storeAddressLine1);
							pharmacyAddressLine1View.setVisibility(View.VISIBLE);
						} else{
							pharmacyAddressLine1View.setVisibility(View.GONE);
						}
						if(!storeAddressLine2.equals("")){
							pharmacyAddressLine2View.setText(storeAddressLine2);
							pharmacyAddressLine2View.setVisibility(View.VISIBLE);
						} else{
							pharmacyAddressLine2View.setVisibility(View.GONE);
						}		
					} else {
						pharmacyNameView.setVisibility(View.GONE);
						pharmacyAddressLine1View.setVisibility(View.GONE);
						pharmacyAddressLine2View.setVisibility(View.GONE);
						pharmacyLocationView.setVisibility(View.VISIBLE);
					}
				} else if(requestCode == 2){
					//If termsOfUse is confirmed, finish event
					if(resultCode == RESULT_OK){
						//Call cacheget to fetch the terms of use url
						XmlRequestBuilder.termsOfServiceValues = AppUtils.fetchAndStoreField("codes", "PDX ToS");
						//Calls ActivityTermsOfUSe to display the TermsofUse
						Intent intent = new Intent(context, ActivityTermsOfService.class);
						intent.putExtra("termsofServiceURL", XmlUtils.getElementText("value"));
						intent.putExtra("isTermsOfUse", true);
						startActivityForResult(intent, 3);
					}
				} else if (requestCode == 4) {
					//Get the status from createAdultAuthorization call
					if (ActivityError.checkErrorWithAlert(context, true, false)) {
						XmlRequestBuilder.proxyAccountsChanged = true;
						XmlRequestBuilder.proxyAccountsChanged = true;
						Intent proxyAccountsIntent = null;
						proxyAccountsIntent = new Intent(context, ActivityProxyAccounts.class);
						proxyAccountsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(proxyAccountsIntent);
						finish();
					}
				} else if (requestCode == 5) {
					//Get the status of a new call made and forward it to the accounts page
					if (ActivityError.checkErrorWithAlert(context, true, false)) {
						AppUtils.loadProxyAccounts(context);
						Intent proxyAccountsIntent = null;
						proxyAccountsIntent = new Intent(context, ActivityProxyAccounts.class);
						proxyAccountsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(proxyAccountsIntent);
						finish();
					}
				} else if (requestCode == 6) {
					// Unlike the credentials screen, the link result here hands RESULT_OK back to
					// the caller instead of opening the family list.
					AlertDialog alertDialog = AppUtils.buildErrorDialog(context, XmlUtils.getElementText("alertmessage"));
					alertDialog.setButton(context.getString(R.string.btnViewFamilyAccounts), new DialogInterface.OnClickListener() {
					 	public void onClick(DialogInterface dialog, int which) {
					 		XmlRequestBuilder.proxyResetPending = true;
							setResult(RESULT_OK);
							finish();
					 	}
					});
					alertDialog.show();
				} else if (requestCode == 8) {
					//Edit Call for Child
					XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, XmlUtils.getElementText("childid"),"link");
					startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 6);
				} else if (requestCode == 9) {
					XmlRequestBuilder.proxyResetPending = true;
					setResult(RESULT_OK);
					finish();
				}
			} else if (resultCode == RESULT_CANCELED) {
				if (requestCode == 8) {
					//If user cancelled the consent, make a link call to delink
					XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, XmlUtils.getElementText("childid"),"delink");
					// The delink result arrives under code 9, which returns RESULT_OK to the
					// caller.
					startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 9);
				}
			}
		} catch (Exception e){
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context =this;
		
		setContentView(R.layout.add_account_new_user_epharm_registration);
		
		usernameField = (EditText) findViewById(R.id.etUsername);
		passwordField = (EditText) findViewById(R.id.etPassword);
		confirmPasswordField = (EditText) findViewById(R.id.etConfirmPassword);
		firstNameField = (EditText) findViewById(R.id.etFirstName);
		lastNameField = (EditText) findViewById(R.id.etLastName);
		emailField = (EditText) findViewById(R.id.etEmailAddress);
		dobLayout = (RelativeLayout) findViewById(R.id.rlDateOfBirth);
		dobDisplay = (TextView) findViewById(R.id.tvDoBDisplay);
		agreementCheckBox = (CheckBox) findViewById(R.id.cbAgreement);
		rxNumberField = (EditText) findViewById(R.id.etRxNumber);
		pharmacyNameView = (TextView) findViewById(R.id.tvPharmacyName);
		pharmacyAddressLine1View = (TextView) findViewById(R.id.tvPharmacyAddressLine1);
		pharmacyAddressLine2View = (TextView) findViewById(R.id.tvPharmacyAddressLine2);
		pharmacyLocationView = (TextView) findViewById(R.id.tvPharmacyLocation);
		createAccountView = (TextView) findViewById(R.id.tvCreateAddAccount);
		termsView = (TextView) findViewById(R.id.tvTermsOfAgreement);
		//Setting the font for edit text
		Typeface lato_reg = Typeface.createFromAsset(getAssets(),"fonts/Lato-Reg.ttf");
		usernameField.setTypeface(lato_reg);
		passwordField.setTypeface(lato_reg);
		confirmPasswordField.setTypeface(lato_reg);
		firstNameField.setTypeface(lato_reg);
		lastNameField.setTypeface(lato_reg);
		emailField.setTypeface(lato_reg);
		rxNumberField.setTypeface(lato_reg);
		RelativeLayout changePharLayout = (RelativeLayout) findViewById(R.id.rlPharmacyLocation);
		
		dobLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Popup the android default DoB picker
        		showDialog(0);
			}
		});
        
		termsView.setOnClickListener(new TermsOfServiceClickListener(this));
		
        changePharLayout.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
				Intent intent = new Intent(context, ActivityStoreLocator.class);
				intent.putExtra("IsSelectMode", true);
				intent.putExtra("pharmacyMode", "register");
				startActivityForResult(intent,1);
			}
        });
        
        createAccountView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//If user has not checked or when verification function returns false, throw up an alert dialog.
				if(agreementCheckBox.isChecked() == false){
					AlertDialog alertDialog = AppUtils.buildErrorDialog(context, context.getString(R.string.strPleaseReadToSAgree));
					alertDialog.setButton(context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
				 	public void onClick(DialogInterface dialog, int which) {
				 	}});
					alertDialog.show();
					return;
				}
				//User Information
				XMLBuilder userInfo = new XMLBuilder("userinformation");

				userInfo.addChild("username", usernameField.getText().toString());
				// The comparison with "email" ignores case. Any other channel sends "No".
				if (XmlRequestBuilder.commChannel.equalsIgnoreCase("email")) {
					userInfo.addChild("preferredcommunicationbyemail", "Yes");
				} else {
					userInfo.addChild("preferredcommunicationbyemail", "No");
				}
			
				//Personal Information
				XMLBuilder personalInfo = new XMLBuilder("personalinformation");
				XMLBuilder nameInfo = new XMLBuilder("name");
				nameInfo.addChild("namefirstline", firstNameField.getText().toString());
				nameInfo.addChild("lastname", lastNameField.getText().toString());
				personalInfo.addChild(nameInfo);
				if(!dobDisplay.getText().toString().equals("")){
					// The request uses the tag, which holds year-month-day, and not the displayed
					// month-day-year text. It is sent only when the display is non-empty.
					personalInfo.addChild("dob", dobDisplay.getTag().toString());
				}
				if (!emailField.getText().toString().equalsIgnoreCase("")) {
					personalInfo.addChild("emailaddress", emailField.getText().toString());
				}
				// DOB and email must both be filled in. The empty branch just falls through to the
				// rest of the build.
				if (!(dobDisplay.getText().toString().equalsIgnoreCase("")) && !emailField.getText().toString().equalsIgnoreCase("")) {
					//If data entered in DOB and EMAIL field, register into the system
				} else {
					//Else throw up a error saying that either DOB or Email has to be entered
					AlertDialog alertDialog = AppUtils.buildErrorDialog(context, context.getString(R.string.strDobEmailRequired));
					alertDialog.setButton(context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
				 	public void onClick(DialogInterface dialog, int which) {
				 	}});
					alertDialog.show();
					return;
				}
			
				//Security question answers
				XMLBuilder securityInfo = new XMLBuilder("securityinformation");
				securityInfo.addChild("boughtloyaltycard", "No");
				securityInfo.addChild("loyaltycardnumber", rxNumberField.getText().toString());
				//Store Information
				XMLBuilder storeInfo = new XMLBuilder("storeinformation");
				storeInfo.addChild("partyid", XmlRequestBuilder.config.get("clientApplicationUserId"));
				// selectedStoreId is static, so it holds whatever code 1 last stored, and it
				// starts as "".
				storeInfo.addChild("storeid", selectedStoreId);
				//Account Information
				XMLBuilder accountInfo = new XMLBuilder("accountinformation");
				accountInfo.addChild("externaluseridlabel", "LOYALTYID");
				// termsofservicecb is added to userInfo before userInfo is validated and sent.
				userInfo.addChild("termsofservicecb", "Yes");
				//Password Input
				XMLBuilder passwordInfo = new XMLBuilder("password");
				passwordInfo.addChild("value", passwordField.getText().toString());
				passwordInfo.addChild("confirmationvalue", confirmPasswordField.getText().toString());
				passwordInfo.addChild("disabled", "No");

				boolean incompleted = false;
				Boolean valid = true;
				try {
					//Check if password and confirm password matches
					if(!(passwordField.getText().toString()).equals(confirmPasswordField.getText().toString())) {
						XmlRequestBuilder.validationMessage = context.getString(R.string.valPasswordMatch);
						valid = false;
					} else {
						valid = AppUtils.validateItem("userinformation", userInfo);
						if (valid) {
							valid = AppUtils.validateItem("passwordinformation", passwordInfo);
							if (valid) {
								valid = AppUtils.validateItem("personalinformation",  personalInfo);
							}
						}
					}
				} catch (Exception e) {
					ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
					Intent intent = new Intent(context, ActivityError.class);
					intent.putExtra("severity", 0);
					startActivity(intent);
				}
				if (!valid) {
					// The alert shows XmlRequestBuilder.validationMessage.
					AlertDialog alertDialog = AppUtils.buildErrorDialog(context, XmlRequestBuilder.validationMessage);
					alertDialog.setButton(context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
				 	public void onClick(DialogInterface dialog, int which) {
				 	}});
					alertDialog.show();
					incompleted = true;
				} else if (!incompleted) {
					//If all fields are populated correctly, make addProxyPdxUser call
					XMLBuilder requestXML = new XMLBuilder("account");

					requestXML.addChild(securityInfo);
					requestXML.addChild(personalInfo);
					requestXML.addChild(storeInfo);
					requestXML.addChild(userInfo);
					requestXML.addChild(passwordInfo);
					requestXML.addChild(accountInfo);
					XmlRequestBuilder.responseText = XmlRequestBuilder.addProxyPdxUser(new String[] { XmlRequestBuilder.pendingText, "new",
							usernameField.getText().toString().trim(), passwordField.getText().toString().trim(),
							firstNameField.getText().toString().trim(), lastNameField.getText().toString().trim(),
							"", "", "", "", "", "", "", "", "", emailField.getText().toString().trim(),
							dobDisplay.getText().toString().trim(), rxNumberField.getText().toString().trim(), selectedStoreId });
					// The response returns under registrationRequestCode (0) and is handled first
					// in onActivityResult.
					startActivityForResult(new Intent(context, ActivityHTTPRequest.class), registrationRequestCode);
				}
			}
		});	
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			//If no date is picked, load Dobpicker with current date
			if (dobDay == 0) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        LinearLayout dobPicker = (LinearLayout)layoutInflater.inflate(R.layout.date_picker_dialog, null);
		        alertDialog.setView(dobPicker);
		        alertDialog.setTitle(getString(R.string.btnSelectDate));
		        final Dialog dialog = alertDialog.create();
		        
		        final DatePicker date = (DatePicker) dobPicker.findViewById(R.id.datePicker1);
		        date.updateDisplay();
		        Button ok = (Button)dobPicker.findViewById(R.id.btnOK);
				Button cancel = (Button)dobPicker.findViewById(R.id.btnCancel);
				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						//Close the dialog, store the picked date and show it
						dialog.dismiss();
						dobYear = date.getYear();
						dobMonth = date.getMonth();
						dobDay = date.getDay();
		        		String month = String.format("%02d", dobMonth+1);
		        		String day = String.format("%02d", dobDay);
		        		dobDisplay.setTag(dobYear+"-"+month+"-"+day);
		        		updateDobDisplay();
					}
					});
				cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						//Close the dialog
						dialog.dismiss();
					}
				});

				dialog.show();	
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        LinearLayout dobPicker = (LinearLayout)layoutInflater.inflate(R.layout.date_picker_dialog, null);
		        alertDialog.setView(dobPicker);
		        alertDialog.setTitle(getString(R.string.btnSelectDate));
		        final Dialog dialog = alertDialog.create();
		        
		        final DatePicker date = (DatePicker) dobPicker.findViewById(R.id.datePicker1);
		        date.setDate(dobYear, dobMonth, dobDay);
		        Button ok = (Button)dobPicker.findViewById(R.id.btnOK);
				Button cancel = (Button)dobPicker.findViewById(R.id.btnCancel);
				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						//Close the dialog, store the picked date and show it
						dialog.dismiss();
						dobYear = date.getYear();
						dobMonth = date.getMonth();
						dobDay = date.getDay();
		        		String month = String.format("%02d", dobMonth+1);
		        		String day = String.format("%02d", dobDay);
		        		dobDisplay.setTag(dobYear+"-"+month+"-"+day);
		        		updateDobDisplay();
					}
					});
				cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						//Close the dialog
						dialog.dismiss();
					}
				});

				dialog.show();	
			}
			break;
		}
		// Returning null means showDialog caches no dialog, so each showDialog(0) rebuilds the
		// picker from the stored date.
		return null;
	}

	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "ProxyePharmacyregistration";
		super.onResume();
	}
}
