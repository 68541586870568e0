/*
 * Runs the mobile-number screen in one of three modes: sign-up after a login, editing a stored
 * number, or adding a number. onCreate takes the starting values either from the stored
 * "authenticate" response (when "fromlogin" is set) or from intent extras, and keeps them in
 * fields. It then builds the layout and calls showPrimaryPharmacy, loadTimeZones and
 * prefillMobileFields, which read those fields. Later steps return through onActivityResult by
 * request code: 4 and 0 open a terms page once the codes are fetched, 2 shows a chosen pharmacy,
 * and 3 moves on to device verification. Much of the behaviour depends on static flags and maps in
 * XmlRequestBuilder, and most failures start ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.FeedbackWebViewClient;
import com.winndixie.rx.android.R;

import java.util.HashMap;
import java.util.Locale;

public class ActivityMobileSignUp extends Activity
{
	/**
	 * Both flags start from intent extras, but onCreate can switch one of them on for a returning
	 * login user. Either flag hides the time zone and pharmacy block and causes the stored number
	 * parts to be prefilled.
	 */
	boolean editMode, addMode;
	
	/**
	 * Set at the start of onCreate and used for every Intent and string lookup below, so nothing
	 * here may run before onCreate.
	 */
	Context context;
	/**
	 * Filled from the extras of a request code 2 result, together with selectedStoreName.
	 */
	String selectedStoreId = "";
	private String selectedStoreName = "";
	private boolean fromLogin;
	/**
	 * newUser "1" shows the help dialog, and any value other than "0" gets the sign-up layout.
	 * callingShortClassName is checked in onCreate for "MobileDeviceVerification".
	 */
	private String newUser = "", callingShortClassName = "";
	/**
	 * Only the login path fills the store name and address. The other path sets only
	 * primaryStoreId, from the "primaryPharmacy" extra.
	 */
	String primaryStoreAddressLine1 = "", primaryStoreCityStateZip = "", primaryStoreId = "", primaryStoreName = "";
	/**
	 * Read by loadTimeZones only when fromLogin is set.
	 */
	String timeZone = "";
	/**
	 * "0" puts a returning login user into edit mode, and any other value puts them into add mode.
	 */
	private String ismobileAccessNumber = "";
	/**
	 * Spinner position of the preselected time zone. 0 is the "Select" placeholder.
	 */
	int timeZoneIndex;
	/**
	 * The international code defaults to "1". Both onCreate paths overwrite all four parts before
	 * prefillMobileFields reads them.
	 */
	String mobileIntCode = "1", mobileAreaCode = "", mobilePrefix = "", mobileNumber = "";
	/**
	 * Parallel to the spinner choices, so timeZoneValues[position] is the value for that spinner
	 * position, and index 0 holds "".
	 */
	String[] timeZoneValues;
	/**
	 * Read by onActivityResult (request code 3) and onPrepareOptionsMenu. With SMS support on and
	 * not in add mode, false hides the operators item and sends "ismobile" false.
	 */
	boolean messagingServiceChecked;
	
	/**
	 * This function prefills the mobile number fields
	 */
	final void prefillMobileFields()
	{
		try
		{
			EditText etMobileIntCode = (EditText) findViewById(R.id.etMobileIntCode);
			EditText etConfirmPhoneNumber = (EditText) findViewById(R.id.etConfirmPhoneNumber);
			EditText etMobileFirstPart = (EditText) findViewById(R.id.etMobilePart1);
			EditText etMobileSecondPart = (EditText) findViewById(R.id.etMobilePart2);
			EditText etMobileThirdPart = (EditText) findViewById(R.id.etMobilePart3);
			EditText etMobileConfirmFirstPart = (EditText) findViewById(R.id.etMobileConfirmPart1);
			EditText etMobileConfirmSecondPart = (EditText) findViewById(R.id.etMobileConfirmPart2);
			EditText etMobileConfirmThirdPart = (EditText) findViewById(R.id.etMobileConfirmPart3);
			LinearLayout llSignUpTimeZonePharmacy = (LinearLayout) findViewById(R.id.llSignUpTimeZonePharmacy);
			
			// An empty code falls back to "1", the same default that onCreate writes into both
			// code boxes.
			if (this.mobileIntCode.equals(""))
			{
				this.mobileIntCode = "1";
			}
			
			// The entry box and the confirm box both get the same international code.
			etMobileIntCode.setText(this.mobileIntCode);
			etConfirmPhoneNumber.setText(this.mobileIntCode);
			
			// The three number parts are copied into both rows only when editing or adding. On the
			// sign-up screen the number boxes keep what the layout shows.
			if (this.editMode || this.addMode)
			{
				etMobileFirstPart.setText(this.mobileAreaCode);
				etMobileSecondPart.setText(this.mobilePrefix);
				etMobileThirdPart.setText(this.mobileNumber);
	
				etMobileConfirmFirstPart.setText(this.mobileAreaCode);
				etMobileConfirmSecondPart.setText(this.mobilePrefix);
				etMobileConfirmThirdPart.setText(this.mobileNumber);
			}
			
			// This hides the block on edit and add screens, where onCreate never calls
			// showPrimaryPharmacy.
			if (this.addMode || this.editMode)
			{
				llSignUpTimeZonePharmacy.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			// The report is kept in the static ActivityError.lastError, and ActivityError is
			// started with severity 0. This activity is not finished.
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}
	
	/**
	 * Shows the value in the given view, or hides the surrounding layout when the value is empty
	 * @param view The view that displays the value
	 * @param layout The layout that holds the view
	 * @param value The value to display
	 */
	private void populateOptionalField(TextView view, LinearLayout layout, String value)
	{
		try
		{
			// A null and an empty value are handled alike: the whole layout is hidden and the
			// view's text is left unchanged.
			if (value != null && !value.equals(""))
			{
				view.setText(value);
			}
			else
			{
				layout.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}
	
	/**
	 * This displays the primary pharmacy 
	 * @param name Name of the Primary pharmacy
	 * @param addressLine1 The first line of the Primary pharmacy address
	 * @param cityStateZip City, State and Zip
	 */
	private void showPrimaryPharmacy(String name, String addressLine1, String cityStateZip)
	{
		TextView tvPharmacyName = (TextView) findViewById(R.id.tvPharmacyName);
		TextView tvPharmacyAddressLine1 = (TextView) findViewById(R.id.tvPharmacyAddressLine1);
		TextView tvPharmacyAddressLine2 = (TextView) findViewById(R.id.tvPharmacyAddressLine2);
		TextView tvSearchPharmacyTip = (TextView) findViewById(R.id.tvSearchPharmacyTip);
		// An empty name shows the search tip in place of all three lines. Otherwise each address
		// line is shown or hidden on its own, by whether it is empty.
		if (!name.equals(""))
		{
			tvPharmacyName.setText(name);
			tvPharmacyName.setVisibility(View.VISIBLE);
			tvSearchPharmacyTip.setVisibility(View.GONE);
			if (!addressLine1.equals(""))
			{
				tvPharmacyAddressLine1.setText(addressLine1);
				tvPharmacyAddressLine1.setVisibility(View.VISIBLE);
			}
			else
			{
				tvPharmacyAddressLine1.setVisibility(View.GONE);
			}
			if (!cityStateZip.equals(""))
			{
				tvPharmacyAddressLine2.setText(cityStateZip);
				tvPharmacyAddressLine2.setVisibility(View.VISIBLE);
			}
			else
			{
				tvPharmacyAddressLine2.setVisibility(View.GONE);
			}
		}
		else
		{
			tvPharmacyName.setVisibility(View.GONE);
			tvPharmacyAddressLine1.setVisibility(View.GONE);
			tvPharmacyAddressLine2.setVisibility(View.GONE);
			tvSearchPharmacyTip.setVisibility(View.VISIBLE);
		}
		
		LinearLayout llSignUpTimeZonePharmacy = (LinearLayout) findViewById(R.id.llSignUpTimeZonePharmacy);
		
		// Only the sign-up screen shows the time zone and pharmacy block. Even then the pharmacy
		// area is hidden when primaryPharmacyEnabled is "0", and nothing here makes it visible
		// again.
		if (!this.addMode && !this.editMode)
		{
			llSignUpTimeZonePharmacy.setVisibility(View.VISIBLE);
			LinearLayout llPrimaryPharmacyArea = (LinearLayout) findViewById(R.id.llPrimaryPharmacyArea);
			if (XmlRequestBuilder.primaryPharmacyEnabled.equals("0"))
			{
				// Primary pharmacy selection is turned off, hide the primary pharmacy area
				llPrimaryPharmacyArea.setVisibility(View.GONE);
			}
		}
		else
		{
			llSignUpTimeZonePharmacy.setVisibility(View.GONE);
		}
	}
	
	/**
	 * This function executes the section that loads the time zones into the "Time Zone" Spinner
	 * @return True if the "Time Zone" Spinner was populated successfully. False otherwise
	 */
	private boolean loadTimeZones()
	{
		String[] displayValues, values, choices;
		String timeZone;
		Spinner spTimeZone;
		ArrayAdapter<String> timeZones;
		
		boolean returnStatus = false;
		
		try
		{
			// With no options loaded, the spinner and timeZoneValues are left as they were and
			// false is returned.
			if (!XmlRequestBuilder.timeZoneOptions.isEmpty())
			{
				spTimeZone = (Spinner) findViewById(R.id.spPersonTimeZone);
				
				// The display labels and the stored values are paired by index, so values must
				// have at least as many entries as displayValues.
				displayValues = (String[]) XmlRequestBuilder.timeZoneOptions.get("display");
				values = (String[]) XmlRequestBuilder.timeZoneOptions.get("value");
				// One extra slot at the front holds the placeholder. For example, display
				// {"A","B"} and values {"a","b"} with timeZone "b" give choices {Select,"A","B"},
				// timeZoneValues {"","a","b"} and timeZoneIndex 2.
				choices = new String[displayValues.length + 1];
				this.timeZoneValues = new String[displayValues.length + 1];
				
				choices[0] = context.getString(R.string.lbSelect);
				this.timeZoneValues[0] = "";
				this.timeZoneIndex = 0;
				
				// A login uses the time zone read into the field. Other callers fall back to the
				// saved "Time Zone" setting and ignore the timeZone extra.
				if (this.fromLogin)
				{
					timeZone = this.timeZone;
				}
				else
				{
					timeZone = AppUtils.getSelectedValue("Time Zone");
				}
				
				for (int i = 1; i < choices.length; i++)
				{
					choices[i] = displayValues[i-1];
					this.timeZoneValues[i] = values[i-1];
			
					// If no value matches, index 0 (the placeholder) stays selected. If values
					// repeat, the last match wins.
					if (values[i-1].equals(timeZone))
					{
						this.timeZoneIndex = i;
					}
				}
			
				timeZones = new ArrayAdapter<String>(ActivityMobileSignUp.this, 
						android.R.layout.simple_spinner_item, choices);
			
				timeZones.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
				spTimeZone.setAdapter(timeZones);
				spTimeZone.setSelection(this.timeZoneIndex);
				
				returnStatus = true;
			}
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent i = new Intent(context, ActivityError.class);
			i.putExtra("severity", 0);
			startActivity(i);
		}
		
		return returnStatus;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		Intent intent;
		
		try
		{
			// Request code 4 follows the operators menu item, which issued the codes request. The
			// stored first value is a base URL with "operators.htm" appended, and it opens under
			// code 5, which this method does not handle.
			if (requestCode == 4 && resultCode == RESULT_OK)
			{
				// The page opens only when ActivityError.checkErrorWithAlert returns true.
				// Otherwise nothing further happens here.
				if (ActivityError.checkErrorWithAlert(context, true, false))
				{
					String[] values;
					XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField("codes", "sellerel ToS");
					values = (String[]) XmlRequestBuilder.termsOfServiceOptions.get("value");
					intent = new Intent(context, ActivityTermsOfService.class);
					intent.putExtra("fromSignUp", true);
					intent.putExtra("termsofServiceURL", values[0] + "operators.htm");
					startActivityForResult(intent, 5);
				}
			}
			else if ((requestCode == 0) && (resultCode == RESULT_OK)) 
			{
				if (ActivityError.checkErrorWithAlert(context, true, false)) 
				{
					String[] values;
					XmlRequestBuilder.termsOfServiceOptions = AppUtils.fetchAndStoreField("codes", "sellerel ToS");
					values = (String[]) XmlRequestBuilder.termsOfServiceOptions.get("value");
					intent = new Intent(context, ActivityTermsOfService.class);
					intent.putExtra("fromSignUp", true);
					intent.putExtra("termsofServiceURL", values[0]);
					startActivityForResult(intent, 1);
				}
			} 
			else if (requestCode == 2 && resultCode == RESULT_OK) 
			{
				// The user has selected what they might possibly like to use as their primary 
				// pharmacy
				this.selectedStoreId = data.getExtras().getString("selectedStoreID");
				this.selectedStoreName = data.getExtras().getString("selectedStoreName");
				
				HashMap<String, String> selectedPharmacy = new HashMap<String, String>();
				selectedPharmacy = XmlUtils.getElementAttributeMap("pharmacy", "storeid", this.selectedStoreId);
				
				String addressLine1 = selectedPharmacy.get("addressline1");
				String cityStateZip = AppUtils.formatCityStateZip(selectedPharmacy.get("city"),
						selectedPharmacy.get("state"),
						selectedPharmacy.get("zip"));
				
				showPrimaryPharmacy(this.selectedStoreName, addressLine1, cityStateZip);
			} 
			else if (requestCode == 3 && resultCode == RESULT_OK) 
			{
				// Request code 3 records in mobileNumberMissing whether the response's
				// "mobilenumber" is empty ("1") or not ("0"), then opens device verification.
				if (ActivityError.checkErrorWithAlert(context, false, false))
				{
					// Flag whether a mobile number is stored
					if (XmlUtils.getElementText("mobilenumber").equalsIgnoreCase(""))
					{
						XmlRequestBuilder.mobileNumberMissing = "1";
					}
					else
					{
						XmlRequestBuilder.mobileNumberMissing = "0";
					}

					intent = new Intent(context, ActivityMobileDeviceVerification.class);
					intent.putExtra("otherInfoAvailable", true);
					// This is the same condition that hides the operators menu item in
					// onPrepareOptionsMenu.
					if(XmlRequestBuilder.smsSupportEnabled.equals("1") && !addMode && !this.messagingServiceChecked)
					{
						intent.putExtra("ismobile", false);
					}
					else
					{
						intent.putExtra("ismobile", true);
					}
					
					startActivity(intent);
					// Setting the result and finishing means the caller sees RESULT_OK and back
					// does not return to this screen.
					setResult(RESULT_OK);
					finish();
				}				
			} 
		}
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Intent intent;
		
		context = ActivityMobileSignUp.this;
		
		try 
		{
			// onSaveInstanceState always stores "isDestroyed" as true, so any rebuild from saved
			// state restarts the app instead of this screen.
			if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) 
			{
				AppUtils.resetAndRestart(context);
			} 
			else 
			{
				// getCallingActivity is only set when this screen was started for a result. Its
				// short name is later tested for "MobileDeviceVerification".
				this.callingShortClassName = getCallingActivity().getShortClassName().toString();
				this.fromLogin = getIntent().getBooleanExtra("fromlogin", false);
			    // getBoolean yields false when "editMode" is absent. The later login branch may
			    // set either mode over these extras.
			    this.editMode = getIntent().getExtras().getBoolean("editMode");
			    this.addMode = getIntent().getBooleanExtra("addMode", false);
			    
				// A login caller supplies everything through the child elements of the stored
				// "authenticate" response.
				if (this.fromLogin)
				{
					// Read the details stored at login
					this.newUser = XmlUtils.getChildText("authenticate", "newuser");
					this.primaryStoreId = XmlUtils.getChildText("authenticate", "primarystoreid");
					this.primaryStoreName = XmlUtils.getChildText("authenticate", "primarystorename");
					this.primaryStoreAddressLine1 = XmlUtils.getChildText("authenticate", "primarystoreaddressline1");
					this.primaryStoreCityStateZip = AppUtils.formatCityStateZip(
						XmlUtils.getChildText("authenticate", "primarystorecity"), 
						XmlUtils.getChildText("authenticate", "primarystorestate"), 
						XmlUtils.getChildText("authenticate", "primarystorezip"));
					this.ismobileAccessNumber = XmlUtils.getChildText("authenticate", "ismobileaccessnumber");
					// Get the time zone
					this.timeZone = XmlUtils.getChildText("authenticate", "timezone");
					
					this.mobileIntCode = XmlUtils.getChildText("authenticate", "mobileintcode");
					this.mobileAreaCode = XmlUtils.getChildText("authenticate", "mobileareacode");
					this.mobilePrefix = XmlUtils.getChildText("authenticate", "mobileprefix");
					this.mobileNumber = XmlUtils.getChildText("authenticate", "mobilenumber");
				}
				else
				{
					// Read the details passed in by the calling activity
					this.primaryStoreId = getIntent().getStringExtra("primaryPharmacy");
					this.mobileIntCode = getIntent().getStringExtra("mobileIntCode");
					this.mobileAreaCode = getIntent().getStringExtra("mobileAreaCode");
					this.mobilePrefix = getIntent().getStringExtra("mobilePrefix");
					this.mobileNumber = getIntent().getStringExtra("mobileNumber");
					this.timeZone = getIntent().getStringExtra("timeZone");
				}
				
				try
				{
					// Prepare the dialog box
					if (this.fromLogin && newUser.equals("1"))
					{
						final Dialog dialog = new Dialog(context, R.style.dialogProcessing);
						dialog.setContentView(R.layout.mobile_sign_up_help);
						dialog.setCancelable(true);
						WebView wvHTMLDisplay = (WebView) dialog.findViewById(R.id.webview);
						wvHTMLDisplay.getSettings().setJavaScriptEnabled(true);
						wvHTMLDisplay.setBackgroundColor(Color.TRANSPARENT);
						wvHTMLDisplay.setHorizontalScrollBarEnabled(false);
						
						// Prepare the URL
						wvHTMLDisplay.loadUrl(XmlRequestBuilder.baseUrl + "/help.htm?screen=MobileSignUpSplash&locale=" + Locale.getDefault().getLanguage() + "&device=AD");
						wvHTMLDisplay.setWebViewClient(new FeedbackWebViewClient(ActivityMobileSignUp.this));
						
						Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
						btnOK.setOnClickListener(new HelpDialogClickListener(ActivityMobileSignUp.this, dialog));
						dialog.show();
					}
					
					// Prepare and display the rest of the items in this viewer
					setContentView(R.layout.mobile_sign_up);

					TextView tvPageTitle = (TextView) findViewById(R.id.tvPageTitle);

					EditText etMobileIntCode = (EditText) findViewById(R.id.etMobileIntCode);
					EditText etConfirmPhoneNumber = (EditText) findViewById(R.id.etConfirmPhoneNumber);
					ImageView ivSearchPrimaryPharmacy = (ImageView) findViewById(R.id.ivSearchPrimaryPharmacy);
					Button btnSignUp = (Button) findViewById(R.id.btnSignUp);
					Button btnReset = (Button) findViewById(R.id.btnReset);
					RadioButton rbDecline = (RadioButton) findViewById(R.id.rbDecline);
					TableLayout tlToolBar = (TableLayout) findViewById(R.id.tlToolBar);
					EditText etMobileFirstPart = (EditText) findViewById(R.id.etMobilePart1);
					EditText etMobileSecondPart = (EditText) findViewById(R.id.etMobilePart2);
					EditText etMobileThirdPart = (EditText) findViewById(R.id.etMobilePart3);
					EditText etMobileConfirmFirstPart = (EditText) findViewById(R.id.etMobileConfirmPart1);
					EditText etMobileConfirmSecondPart = (EditText) findViewById(R.id.etMobileConfirmPart2);
					EditText etMobileConfirmThirdPart = (EditText) findViewById(R.id.etMobileConfirmPart3);

					LinearLayout llPrimaryPharmacyArea, llMobileNumberArea;
					
					llPrimaryPharmacyArea = (LinearLayout) findViewById(R.id.llPrimaryPharmacyArea);
					// Same check as in showPrimaryPharmacy, applied here for every mode.
					if (XmlRequestBuilder.primaryPharmacyEnabled.equals("0"))
					{
						// Primary pharmacy selection is turned off, hide the primary pharmacy area
						llPrimaryPharmacyArea.setVisibility(View.GONE);
					}

					// Each watcher gets its own field and a length of 3, 3 or 4, for the three
					// parts of the number. The last part of each row passes true.
					etMobileFirstPart.addTextChangedListener(new AutoAdvanceTextWatcher(this, etMobileFirstPart, 3, false));
					etMobileSecondPart.addTextChangedListener(new AutoAdvanceTextWatcher(this, etMobileSecondPart, 3, false));
					etMobileThirdPart.addTextChangedListener(new AutoAdvanceTextWatcher(this, etMobileThirdPart, 4, true));
					etMobileConfirmFirstPart.addTextChangedListener(new AutoAdvanceTextWatcher(this, etMobileConfirmFirstPart, 3, false));
					etMobileConfirmSecondPart.addTextChangedListener(new AutoAdvanceTextWatcher(this, etMobileConfirmSecondPart, 3, false));
					etMobileConfirmThirdPart.addTextChangedListener(new AutoAdvanceTextWatcher(this, etMobileConfirmThirdPart, 4, true));

					// Default codes. prefillMobileFields later writes mobileIntCode over both.
					etMobileIntCode.setText("1");
					etConfirmPhoneNumber.setText("1");

					final CheckBox cbIsMessagingService = (CheckBox) findViewById(R.id.cboxIsMessagingService);
					LinearLayout llTextMsgOption = (LinearLayout) findViewById(R.id.llTextMsgOption);
					llMobileNumberArea = (LinearLayout) findViewById(R.id.llMobileNumberArea);
					LinearLayout llSupportedOperators = (LinearLayout) findViewById(R.id.llSupportedOperators);
					
					ImageView ivTextMsgHelp = (ImageView) findViewById(R.id.ivTextMsgHelp);
					ivTextMsgHelp.setClickable(true);
					ivTextMsgHelp.setFocusable(true);
					ivTextMsgHelp.setOnClickListener(new HelpIconClickListener(ActivityMobileSignUp.this));

					// The listener receives the number area and the operators layout, which it can
					// change when the box toggles.
					cbIsMessagingService.setOnCheckedChangeListener(new MessagingCheckListener(
							ActivityMobileSignUp.this, llMobileNumberArea, llSupportedOperators));
					
					// Login callers never see the toolbar, and the number and operator areas are
					// forced visible.
					if (fromLogin) 				// THIS PAGE IS CALLED FROM THE LOGIN
					{
						tlToolBar.setVisibility(View.GONE);
						llMobileNumberArea.setVisibility(View.VISIBLE);
						llSupportedOperators.setVisibility(View.VISIBLE);
						
						// Any newUser value except "0" is treated as a new user and gets the
						// pharmacy display and time zone spinner.
						if (!(this.newUser.equals("0"))) 
						{
							// New user: show the primary pharmacy and the time zones
							this.showPrimaryPharmacy(this.primaryStoreName, this.primaryStoreAddressLine1, this.primaryStoreCityStateZip);
							
							loadTimeZones();
							
							if (XmlRequestBuilder.smsSupportEnabled.equals("1")) 
							{
								// The box state is read before setChecked(true) on the next lines.
								this.messagingServiceChecked = cbIsMessagingService.isChecked();
								llTextMsgOption.setVisibility(View.VISIBLE);
								cbIsMessagingService.setChecked(true);
							} 
							else 
							{
								llTextMsgOption.setVisibility(View.GONE);
							}
						} 
						else 
						{
							// Existing user: edit or add a mobile number
							if (this.ismobileAccessNumber.equals("0"))
							{
								tvPageTitle.setText(R.string.lbEditMobileNumber);
								
								// The user is doing a simple edit of an already registered phone number
								this.editMode = true;
							}
							else
							{
								tvPageTitle.setText(R.string.titleAddMobileNumber);
								
								this.addMode = true;
							}
							
							if (XmlRequestBuilder.smsSupportEnabled.equals("1")) 
							{
								this.messagingServiceChecked = cbIsMessagingService.isChecked();
								// EDIT MOBILE SCREEN (EITHER EDIT EXISTING MOBILE OR ADD NEW MOBILE)
								if (this.ismobileAccessNumber.equals("0")) {
									llTextMsgOption.setVisibility(View.VISIBLE);
									cbIsMessagingService.setChecked(true);
								} else {
									llTextMsgOption.setVisibility(View.GONE);
				                }
							} 
							else 
							{
								llTextMsgOption.setVisibility(View.GONE);
				            }
						} 
					} 
					else if (this.editMode)
					{
						// Hide the toolbar when called from the mobile device verification screen
						if (this.callingShortClassName != null && this.callingShortClassName.contains("MobileDeviceVerification"))
						{
							tlToolBar.setVisibility(View.GONE);
						}
						
						tvPageTitle.setText(R.string.lbEditMobileNumber);
						
						if (XmlRequestBuilder.smsSupportEnabled.equals("1")) 
						{
							this.messagingServiceChecked = cbIsMessagingService.isChecked();
							llTextMsgOption.setVisibility(View.VISIBLE);
							cbIsMessagingService.setChecked(true);
						} 
						else 
						{
							// Without SMS support the box is unchecked as well as hidden.
							cbIsMessagingService.setChecked(false);
							llTextMsgOption.setVisibility(View.GONE);
						}
					} 
					else if (this.addMode)
					{
						// In add mode the option stays hidden and messagingServiceChecked keeps
						// its default false.
						tvPageTitle.setText(R.string.titleAddMobileNumber);
						llTextMsgOption.setVisibility(View.GONE);
					}
					
					// Prefill runs after the mode flags are settled, so modes set in the login
					// branch decide what is filled.
					prefillMobileFields();
					
					// Update the personal details
					try
					{
						boolean addressExists = false, cityExists = false;
						
						LinearLayout llPersonName, llPersonEmailAddress, llPersonAddress;
						
						TextView tvPersonName = (TextView) findViewById(R.id.tvPersonName);
						TextView tvPersonEmailAddress = (TextView) findViewById(R.id.tvPersonEmailAddress);
						TextView tvPersonAddress = (TextView) findViewById(R.id.tvPersonAddress);
						TextView tvPersonCityStateCountry = (TextView) findViewById(R.id.tvPersonCityStateCountry);
						
						llPersonName = (LinearLayout) findViewById(R.id.llCustomerName);
						llPersonEmailAddress = (LinearLayout) findViewById(R.id.llEmailAddress);
						llPersonAddress = (LinearLayout) findViewById(R.id.llAddress);
						
						// The name comes from the static first and last name. An empty joined
						// result hides the whole name layout.
						populateOptionalField(tvPersonName, llPersonName, 
								AppUtils.joinNonEmpty("", "", " ", new String[] {XmlRequestBuilder.firstName, XmlRequestBuilder.lastName}));
						
						populateOptionalField(tvPersonEmailAddress, 
								llPersonEmailAddress, XmlRequestBuilder.emailAddress);

						// The street line and the city line are hidden separately. The address
						// layout is hidden only when both are missing.
						if (XmlRequestBuilder.streetAddress != null && !XmlRequestBuilder.streetAddress.equals("")) 
						{
							addressExists = true;
							tvPersonAddress.setText(XmlRequestBuilder.streetAddress);
						} 
						else 
						{
							tvPersonAddress.setVisibility(View.GONE);
						}
						
						// The country is appended straight after the joined city and state. The
						// line is hidden only when the combined text is empty.
						String cityState = AppUtils.joinNonEmpty("", " -", ", ", new String[] {
								XmlRequestBuilder.userCity, XmlRequestBuilder.userState}) +
								XmlRequestBuilder.country;
						
						if (cityState.equals(""))
						{
							tvPersonCityStateCountry.setVisibility(View.GONE);
						}
						else
						{
							cityExists = true;
							tvPersonCityStateCountry.setText(cityState);
						}
						
						// Hide the address area only if neither street nor city exists
						if (!(addressExists || cityExists))
						{
							llPersonAddress.setVisibility(View.GONE);
						}
					}
					catch (Exception e)
					{
						ActivityError.lastError = new ErrorReport(getClass().toString(), e);
						intent = new Intent(context, ActivityError.class);
						intent.putExtra("severity", 0);
						startActivity(intent);
					}
					
					// Decline starts selected.
					rbDecline.setChecked(true);

					// CHECK IF THE USER CAN BE ALLOWED TO SEARCH FOR A PRIMARY PHARMACY
					if (XmlRequestBuilder.primaryPharmacyEnabled.equals("1")) 
					{
						ivSearchPrimaryPharmacy.setOnClickListener(new PharmacySearchClickListener(this, (byte) 0));
					}
					
					// The user has taken an action that will advance him/her to the next page
					btnSignUp.setOnClickListener(new MobileSignUpSubmitListener(this, (byte) 0));
					
					btnReset.setOnClickListener(new ResetClickListener(this, (byte) 0));
				} 
				catch (Exception e) 
				{
					ActivityError.lastError = new ErrorReport(getClass().toString(), e);
					
					intent = new Intent(context, ActivityError.class);
					intent.putExtra("severity", 0);
					startActivity(intent);
				}
		    }
		} 
		catch (Exception ex) 
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			
			intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		MenuInflater inflater = getMenuInflater();
		// Both menus inflate into the same Menu, screen items first and then the default items.
		inflater.inflate(R.menu.options_menu_mobile_pharmacy, menu);
		inflater.inflate(R.menu.options_menu_default, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) 
	{
		boolean returnStatus = true;
		
		switch (KeyCode) 
		{
			// Back is consumed (true is returned) when there is no caller, or when the caller is
			// the login or email verification screen. In that case ActivityError starts with
			// severity 4, the same as logout. Other callers get normal back handling.
			case KeyEvent.KEYCODE_BACK:
			{
				ComponentName cn = getCallingActivity();

				if (cn != null)
				{
					String callingActivity = cn.getClassName().toString();

					if (!(callingActivity.contains("ActivityLoginMain") || (callingActivity.contains("ActivityEmailAddressVerification")))) 
					{
						returnStatus = super.onKeyDown(KeyCode, event);
					} 
					else 
					{
						Intent intent = new Intent(context, ActivityError.class);
						intent.putExtra("severity", 4);
						startActivity(intent);
					}
				}
				else
				{
					Intent intent = new Intent(context, ActivityError.class);
					intent.putExtra("severity", 4);
					startActivity(intent);
				}
				
				break;
			}
			default:
			{
				returnStatus = super.onKeyDown(KeyCode, event);
				break;
			}
		}
		return returnStatus;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		Intent intent;

		try 
		{
			// If the terms codes are not loaded, a codes request is put in responseText and
			// ActivityHTTPRequest runs under code 4. onActivityResult then opens the page.
			// Otherwise the page opens directly under code 5.
			if (R.id.itViewOperators == item.getItemId()) 
			{
				String[] values;
				
				if (XmlRequestBuilder.termsOfServiceOptions.isEmpty()) 
				{
					// The terms of service codes are not loaded yet, request them first
					XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("sellerel ToS");
					intent = new Intent(context, ActivityHTTPRequest.class);
                
					startActivityForResult(intent, 4);
				}
				else 
				{
					values = (String[]) XmlRequestBuilder.termsOfServiceOptions.get("value");
					intent = new Intent(context, ActivityTermsOfService.class);
					intent.putExtra("termsofServiceURL", values[0] + "operators.htm");
					intent.putExtra("fromSignUp", true);
					startActivityForResult(intent, 5);
				}
			} 
			else if (R.id.itViewMobileAgreement == item.getItemId()) 
			{
				String[] values;
				
				if (XmlRequestBuilder.termsOfServiceOptions.isEmpty()) 
				{
					// The terms of service codes are not loaded yet, request them first
					XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("sellerel ToS");
					intent = new Intent(context, ActivityHTTPRequest.class);
                
					startActivityForResult(intent, 0);
				}
				else 
				{
					values = (String[]) XmlRequestBuilder.termsOfServiceOptions.get("value");
					intent = new Intent(context, ActivityTermsOfService.class);
					intent.putExtra("termsofServiceURL", values[0]);
					intent.putExtra("fromSignUp", true);
					startActivityForResult(intent, 1);
				}
			}
			else if (R.id.itLogout == item.getItemId()) 
			{
            	// Logout is handed to ActivityError with severity 4.
            	intent = new Intent(context, ActivityError.class);
            	intent.putExtra("severity", 4);
            	startActivity(intent);            	
            }
		} 
		catch (Exception e) 
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			
			intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
		
		// The superclass always gets the item as well, whichever branch ran.
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		super.onPrepareOptionsMenu(menu);
		
		Intent intent;
		
		try 
		{
			MenuItem supportedOperators = menu.findItem(R.id.itViewOperators);
			
			// This runs each time the menu is prepared, so it uses the current
			// messagingServiceChecked and addMode.
			if (XmlRequestBuilder.smsSupportEnabled.equals("1") && !this.addMode && !this.messagingServiceChecked)
			{
				supportedOperators.setVisible(false);
			}
			else
			{
				supportedOperators.setVisible(true);
			}
		} 
		catch (Exception e) 
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			
			intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
		
		return true;
	}

	@Override
	protected void onResume() 
	{
		// onResume runs after onCreate, so a switch to editMode made in onCreate decides which
		// header name is set. The name is set before super.onResume.
		if (!editMode)
		{
			HeaderControl.currentActivity = "Mobilesignup";
		}
		else
		{
			HeaderControl.currentActivity = "Editmobilenumber";
		}
		
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		// This flag makes onCreate restart the app on any rebuild from saved state.
		outState.putBoolean("isDestroyed", true);
		
		super.onSaveInstanceState(outState);
	}
	
}
