package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.DatePicker;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Calendar;

/**
 * This activity lets users enter the credentials of an existing account
 * to add it as a family member account.
 *
 */
public class ActivityAddAccountExistingUserCredentials extends Activity {
	/** Flag to indicate if the user has selected the User/Password box **/
	static boolean userSelected;
	
	/** Flag to indicate if the user has selected 'Yes' to the account owner question **/
	static boolean isAccountOwner;
	
	/** Flag to indicate if user has given consent **/
	static boolean consentGiven;
	
	/** Year of birth default **/
	static int dobYear = 1980;
	
	/** Month of birth default **/
	static int dobMonth = 0;
	
	/** Day of birth default **/
	static int dobDay = 1;
	
	/** Mobile user radio button **/
	RadioButton mobileUserRadio;
	
	/** Username radio button **/
	RadioButton usernameRadio;
	
	/** Username input view **/
	EditText usernameField;
	
	/** Password input view for the username login **/
	EditText phonePasswordField;
	
	/** Customer phone number input view **/
	EditText customerPhoneField;
	
	/** Password input view for the store signed up user **/
	EditText storePasswordField;
	
	/** First name input view **/
	EditText firstNameField;
	
	/** Text view for the DoB value **/
	TextView dobDisplay;
	
	String selectedText = "";
	
	/** Application's context stored locally **/
	Context context;

	/** Shows the error screen with the given message **/
	void showError(String message) {
		// RESULT_CANCELED is set before the error screen opens, so the caller sees a cancel
		// whenever this activity later finishes. This method does not finish the activity.
		setResult(RESULT_CANCELED);
		Intent intent = new Intent(context, ActivityError.class);
		intent.putExtra("severity", 1);
		intent.putExtra("message", message);
		startActivity(intent);
	}

	/** Returns "error" when both an error message and an alert message are present **/
	static String getErrorStatus() {
		return !XmlUtils.getElementText("errormessage").equalsIgnoreCase("")
				&& !XmlUtils.getElementText("alertmessage").equals("") ? "error" : "";
	}

	/** Shows the selected date of birth if it lies in the past **/
	private void updateDobDisplay() {
		try {
			Calendar birthDate = Calendar.getInstance();
			// Calendar months are zero-based, so dobMonth 0 is January. Only the date fields
			// change here; the time of day stays at the moment of creation. A future date shows
			// the alert and leaves the displayed text unchanged.
			birthDate.set(dobYear, dobMonth, dobDay);
			if (birthDate.before(Calendar.getInstance())) {
				// Displayed as month-day-year with the month shifted to 1..12. For example, year
				// 1980, month 0, day 1 becomes padTwoDigits(1) + "-" + padTwoDigits(1) +
				// "-1980".
				dobDisplay.setText(AppUtils.padTwoDigits(dobMonth + 1) + "-" + AppUtils.padTwoDigits(dobDay)
						+ "-" + String.valueOf(dobYear));
				dobDisplay.setTextColor(getResources().getColor(R.color.black));
			} else {
				AppUtils.showAlert(context, R.string.valDateOfBirth);
				dobDisplay.requestFocus();
			}
		} catch (Exception e) {
			// Any failure here goes to the error screen with severity 0, and lastError carries the
			// exception.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	/**
	 * Request codes drive the add-member flow. 2 is the add-account response. 3 is adult
	 * authorization. 5 is the link call. 7 is child consent. 8 is the delink after a refused
	 * consent. 4 reloads account details and opens the family list. Only code 7 reacts to
	 * RESULT_CANCELED.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			if (resultCode == RESULT_OK) {
				//Check the status of the add account call
				if (requestCode == 2) {
					// The branches below run only when checkErrorWithAlert returns true.
					if (ActivityError.checkErrorWithAlert(context, true, false)) {
						// An empty childbirthdate sends the flow to the skipAuthorization check
						// instead of the age checks.
						if (!XmlUtils.getElementText("childbirthdate").equalsIgnoreCase("")) {
							//Check if the member is a minor
							if (!AppUtils.isMinor(XmlUtils.getElementText("childbirthdate"))) {
								//Launch the authorization Screen if user is adult
								startActivityForResult(new Intent(context, ActivityAddAccountAdultMemberAuthorization.class), 3);
							} else {
								// A minor goes to the consent screen only when both checks pass.
								// Otherwise the child is linked straight away, and that result
								// comes back under code 5.
								if (AppUtils.isOlderThan12Years(XmlUtils.getElementText("childbirthdate")) && AppUtils.isMinor(XmlUtils.getElementText("childbirthdate"))) {
									//Launch Activity where the consent will be fetched for the child from the user and perform edit call
									startActivityForResult(new Intent(context, ActivityAddAccountChildConsent.class), 7);
								} else {
									// The link request is staged in XmlRequestBuilder.responseText right
									// before ActivityHTTPRequest starts.
									XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, XmlUtils.getElementText("childid"), "link");
									startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 5);
								}
							}
						} else {
							if (!ActivityAddAccountType.skipAuthorization) {
								startActivityForResult(new Intent(context, ActivityAddAccountAdultMemberAuthorization.class), 3);
							} else {
								// The dialog shows inlinemessage. OK is the only way on, and it
								// leads to the family list.
								AlertDialog alertDialog = AppUtils.buildErrorDialog(context, XmlUtils.getElementText("inlinemessage"));
								alertDialog.setButton(context.getString(R.string.btnOK), new DialogInterface.OnClickListener() {
								 	public void onClick(DialogInterface dialog, int which) {
										Intent proxyAccountsIntent = null;
										XmlRequestBuilder.proxyAccountsChanged = true;
										proxyAccountsIntent = new Intent(context, ActivityProxyAccounts.class);
										// FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked
										// above an existing ActivityProxyAccounts. Back then does
										// not return to this form.
										proxyAccountsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(proxyAccountsIntent);
										finish();
								 	}
								});
								alertDialog.show();
							}
						}
					}
				} else if (requestCode == 3) {
					XmlRequestBuilder.proxyAccountsChanged =true;
					Intent proxyAccountsIntent = null;
					proxyAccountsIntent = new Intent(context, ActivityProxyAccounts.class);
					proxyAccountsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(proxyAccountsIntent);
					finish();
				} else if (requestCode == 5) {
					// The link result shows alertmessage. Its only button reloads account details
					// before opening the family list.
					AlertDialog alertDialog = AppUtils.buildErrorDialog(context, XmlUtils.getElementText("alertmessage"));
					alertDialog.setButton(context.getString(R.string.btnViewFamilyAccounts), new DialogInterface.OnClickListener() {
					 	public void onClick(DialogInterface dialog, int which) {
					 		AppUtils.loadProxyAccounts(context);
							Intent proxyAccountsIntent = null;
							XmlRequestBuilder.proxyAccountsChanged = true;
					 		proxyAccountsIntent = new Intent(context, ActivityProxyAccounts.class);
					 		proxyAccountsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 		startActivity(proxyAccountsIntent);
					 		finish();
					 	}
					});
					alertDialog.show();
				} else if (requestCode == 4) {
					AppUtils.loadProxyAccounts(context);
					Intent proxyAccountsIntent = null;
					proxyAccountsIntent = new Intent(context, ActivityProxyAccounts.class);
					proxyAccountsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(proxyAccountsIntent);
					finish();
				} else if (requestCode == 7) {
					//Edit Call for Child
					XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, XmlUtils.getElementText("childid"),"link");
					startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 5);
				} else if (requestCode == 8) {
					XmlRequestBuilder.proxyResetPending = true;
					// After the delink, RESULT_OK goes back to the caller instead of opening the
					// family list. ActivityAddAccountNewExistingUser then finishes as well,
					// because it started this screen with existingUserRequestCode.
					setResult(RESULT_OK);
					finish();
				}
			} else if (resultCode == RESULT_CANCELED) {
				if (requestCode == 7) {
					//If user cancelled the consent, make a link call to delink
					XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, XmlUtils.getElementText("childid"),"delink");
					// The delink result returns under code 8, which ends this screen with
					// RESULT_OK.
					startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 8);
				}
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		// These flags are static and outlive any single instance, so every new screen starts them
		// at false.
		userSelected = false;
		isAccountOwner = false;
		consentGiven = false;
	
		setContentView(R.layout.add_account_existing_user_credentials);
		
		mobileUserRadio = (RadioButton) findViewById(R.id.rbMobileUser);
		usernameRadio = (RadioButton) findViewById(R.id.rbUsername);
		final TextView createAccount = (TextView) findViewById(R.id.tvAddAccount);
		final LinearLayout storeSignedUp = (LinearLayout) findViewById(R.id.llStoreSignedUpUser);
		customerPhoneField = (EditText) findViewById(R.id.etCustomerPhone);
		storePasswordField = (EditText) findViewById(R.id.etStoreSignedUpPassword);
		firstNameField = (EditText) findViewById(R.id.etFirstName);
		RelativeLayout dobLayout = (RelativeLayout) findViewById(R.id.rlDateOfBirth);
		dobDisplay = (TextView) findViewById(R.id.tvDoBDisplay);
		final LinearLayout phoneUser = (LinearLayout) findViewById(R.id.llPhoneUser);
		usernameField = (EditText) findViewById(R.id.etUsername);
		phonePasswordField = (EditText) findViewById(R.id.etPhonePassword);
		
		//Setting the font for edit text
		Typeface lato_reg = Typeface.createFromAsset(getAssets(),"fonts/Lato-Reg.ttf");
		firstNameField.setTypeface(lato_reg);
		customerPhoneField.setTypeface(lato_reg);
		usernameField.setTypeface(lato_reg);
		phonePasswordField.setTypeface(lato_reg);
		storePasswordField.setTypeface(lato_reg);
		
		// With setting "0", only the username login is offered. The owner question is hidden and
		// isAccountOwner is forced false. The checked-change listeners are attached further down,
		// so these setChecked calls do not clear fields or switch layouts.
		if (XmlRequestBuilder.storeSignupEnabled.equalsIgnoreCase("0")) {
			mobileUserRadio.setChecked(false);
			usernameRadio.setChecked(true);
			isAccountOwner = false;
			RadioGroup ownerGroup = (RadioGroup) findViewById(R.id.rgAccountOwner);
			ownerGroup.setVisibility(View.GONE);
		}
		
		customerPhoneField.addTextChangedListener(new TextWatcher() {
			private boolean deleting;
			public void afterTextChanged(Editable s) {
				// Dashes are inserted as the user types. "555" becomes "555-", and "555-123"
				// becomes "555-123-". The setText call re-enters this watcher at length 4 or 8,
				// which does not match, so it does not loop.
				if (!deleting && (s.length() == 3 || s.length() == 7)) {
					customerPhoneField.setText(customerPhoneField.getText()+"-");
					// setText moves the cursor, so it is put back at the end.
					customerPhoneField.setSelection(customerPhoneField.getText().length());
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				deleting = after < count;
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		
		mobileUserRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Set on both the check and the uncheck event of either button.
				userSelected = true;
				if (isChecked) {
					//Switch states
					storeSignedUp.setVisibility(View.VISIBLE);
					phoneUser.setVisibility(View.GONE);
					//Clear text fields
					firstNameField.setText("");
					customerPhoneField.setText("");
					usernameField.setText("");
					phonePasswordField.setText("");
					storePasswordField.setText("");
					dobDisplay.setTag("");
					dobDisplay.setText("");
				}
			}
		});
		
		usernameRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				userSelected = true;
				if (isChecked) {
					//Switch states
					phoneUser.setVisibility(View.VISIBLE);
					storeSignedUp.setVisibility(View.GONE);
					//Clear text fields
					firstNameField.setText("");
					customerPhoneField.setText("");
					usernameField.setText("");
					phonePasswordField.setText("");
					storePasswordField.setText("");
					dobDisplay.setTag("");
					dobDisplay.setText("");
				}
			}
		});
		
		dobLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//Popup the android default DoB picker
        		showDialog(0);
			}
		});
		
		createAccount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The add-member request of the chosen kind of account; its reply comes back under code 2.
				if (usernameRadio.isChecked()) {
					XmlRequestBuilder.responseText = XmlRequestBuilder.addProxyPdxUser(new String[] { XmlRequestBuilder.pendingText, "existing",
							usernameField.getText().toString().trim(), phonePasswordField.getText().toString(), "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "" });
				} else {
					String phone = customerPhoneField.getText().toString().replace("-", "");
					if (phone.length() != 10) {
						AppUtils.showAlert(context, R.string.valPhoneNumber);
						return;
					}
					XmlRequestBuilder.responseText = XmlRequestBuilder.addProxySellerelUser(new String[] { XmlRequestBuilder.pendingText, "existing",
							phone.substring(0, 3), phone.substring(3, 6), phone.substring(6),
							firstNameField.getText().toString().trim(), dobDisplay.getText().toString(), storePasswordField.getText().toString() });
				}
				startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 2);
			}
		});
		
		//Set the backgrounds of radio buttons
		if (Build.VERSION.SDK_INT >= 14) {
			usernameRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_left));
			mobileUserRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_right));
		} else {
			usernameRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_left_sdk_below_v4));
			mobileUserRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_right_sdk_below_v4));
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		//Dialog box that pop ups and lets user select the date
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
						// The picked values are stored first. The tag then gets year-month-day
						// with two-digit parts for the request, while updateDobDisplay sets the
						// visible month-day-year text. For example, 1980, month 0, day 5 gives the
						// tag "1980-01-05".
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
		        // Reopens at the stored date. On the first open that is 1980, month 0, day 1.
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
		// Returning null means showDialog caches no dialog. Each showDialog(0) rebuilds the picker
		// from the current stored date.
		return null;
	}
	
	@Override
	protected void onResume() {
		// Set before super.onResume so HeaderControl already sees this screen's tag.
		HeaderControl.currentActivity = "ProxyePharmacyUser";
		super.onResume();
	}
}
