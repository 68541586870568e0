/*
 * Shows a refill screen for one prescription and the pharmacy it will be filled at, then steers
 * the follow-up screens through request codes. onCreate reads either the prescription's original
 * store (rxAvailable true) or a plain pharmacy from the launching intent and fills the views. In
 * the second case it at once opens the prescription picker. onActivityResult is the hub: most
 * result pairs update the fields and refresh the views through updateRxNameView or
 * updatePharmacyView, start the next screen, or finish with a result. Failures are stored in
 * ActivityError.lastError and shown by starting ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.text.WordCapitalizer;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.MainMenuToolbar;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

public class ActivityPrescriptionsPharmacyRefill extends Activity {
	/**
	 * Read once in onCreate; when true, the change-pharmacy button stays hidden even for an
	 * available prescription.
	 */
	private boolean fromRefillHistory;
	/**
	 * Chooses which launch extras onCreate reads and which toolbar button and header name onResume
	 * sets, and is passed on to the success screen.
	 */
	private boolean rxAvailable;
	String pharmacyId = "";
	Context context;
	private Button refillButton;
	private Button cancelButton;
	String pharmacyName = "";
	String addressLine1 = "";
	String city = "";
	String state = "";
	String zip = "";
	private TextView pharmacyNameView;
	private TextView pharmacyAddressLine1View;
	/**
	 * Copies of the store details taken from the launch extras when rxAvailable is true; a later
	 * pharmacy pick in code 2 overwrites only the non-original fields.
	 */
	String originalPharmacyId = "";
	String originalPharmacyName = "";
	String originalAddressLine1 = "";
	String originalAddressLine2 = "";
	private String addressLine2 = "";
	private TextView pharmacyAddressLine2View;
	RadioButton asapRadioButton;
	private RadioButton nextBusinessDayRadioButton;
	private TextView rxNameView;
	String rxName = "";
	String rxNumber = "";
	String rxNumberId = "";
	private String mediationNotificationId = "";
	private String mediationNotificationType = "";

	/**
	 * An empty rxName shows the no-prescription label and hides both buttons, so neither refill
	 * nor cancel can be tapped; a null rxName throws on equals and ends in the error screen.
	 */
	private void updateRxNameView() {
		try {
			if (!rxName.equals("")) {
				rxNameView.setText(rxName);
				refillButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
			}
			else {
				rxNameView.setText(context.getResources().getString(R.string.lbNoPrescriptionSelected));
				refillButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	/**
	 * Address lines are only considered when pharmacyName is non-empty, and each empty line is
	 * hidden on its own: a store with addressLine2 "" shows its name and first line only.
	 */
	private void updatePharmacyView() {
		try {
			if (!pharmacyName.equals("")) {
				pharmacyNameView.setText(pharmacyName);
				pharmacyNameView.setVisibility(View.VISIBLE);
				if (!addressLine1.equals("")) {
					pharmacyAddressLine1View.setText(addressLine1);
					pharmacyAddressLine1View.setVisibility(View.VISIBLE);
				}
				else {
					pharmacyAddressLine1View.setVisibility(View.GONE);
				}
				if (!addressLine2.equals("")) {
					pharmacyAddressLine2View.setText(addressLine2);
					pharmacyAddressLine2View.setVisibility(View.VISIBLE);
				}
				else {
					pharmacyAddressLine2View.setVisibility(View.GONE);
				}
			}
			else {
				pharmacyNameView.setVisibility(View.GONE);
				pharmacyAddressLine1View.setVisibility(View.GONE);
				pharmacyAddressLine2View.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Code 0 means the refill response came back. The refill is flagged as submitted only
			// when checkErrorWithAlert reports no error. The success screen then opens with code
			// 4, carrying the prescription fields and the response's alertmessage text.
			if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, false, false)) {
					XmlRequestBuilder.refillSubmitted = true;
					String strAlertMessage = XmlUtils.getElementText("alertmessage");
					Intent intent = new Intent(context, ActivityPrescriptionRefillSuccess.class);
					intent.putExtra("rxNumberID", rxNumberId);
					intent.putExtra("rxName", rxName);
					intent.putExtra("rxNumber", rxNumber);
					intent.putExtra("mediationNotificationID", mediationNotificationId);
					intent.putExtra("mediationNotificationType", mediationNotificationType);
					intent.putExtra("rxAvailable", rxAvailable);
					intent.putExtra("alertMessage", strAlertMessage);
					startActivityForResult(intent, 4);
				}
			}
			else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
				// getCallingActivity is null when this screen was started with startActivity
				// rather than for a result; that case re-requests the prescription and waits for
				// code 5.
				ComponentName callingActivity = getCallingActivity();
				String strCallingActivity = null;
				if (callingActivity != null) {
					strCallingActivity = callingActivity.getClassName().toString();
					// Callers whose class name contains ActivityPrescription get no action, so
					// this screen stays open; any other caller gets RESULT_OK and this screen
					// closes.
					if (strCallingActivity.contains("ActivityPrescription")) {
					}
					else {
						setResult(Activity.RESULT_OK);
						finish();
					}
				}
				else {
					try {
						// The prescriptions request for rxNumberId is placed in the static
						// XmlRequestBuilder.responseText before ActivityHTTPRequest starts; the
						// intent itself carries no extras.
						XmlRequestBuilder.responseText = XmlRequestBuilder.getPrescriptions(rxNumberId);
						Intent intent = new Intent(context, ActivityHTTPRequest.class);
						startActivityForResult(intent, 5);
					}
					catch (Exception e) {
						ActivityError.lastError = new ErrorReport(getClass().toString(), e);
						Intent intent = new Intent(context, ActivityError.class);
						intent.putExtra("severity", 0);
						startActivity(intent);
					}
				}
			}
			else if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
			else if (requestCode == 4 && resultCode == 1) {
				try {
					Intent intent = new Intent(context, ActivityPrescriptionSelectPharmacy.class);
					intent.putExtra("selectPharmacy", false);
					startActivityForResult(intent, 3);
				}
				catch (Exception e) {
					ActivityError.lastError = new ErrorReport(getClass().toString(), e);
					Intent intent = new Intent(context, ActivityError.class);
					intent.putExtra("severity", 0);
					startActivity(intent);
				}
			}
			else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
				// Code 5: after an error check, three list preferences are read from the response
				// and handed to the details screen. That screen opens with
				// FLAG_ACTIVITY_CLEAR_TOP, and this one then finishes with RESULT_OK.
				if (ActivityError.checkErrorWithAlert(context, true, false)) {
					String strHideExpiredPresc = XmlUtils.getElementText("hideexpiredpresc");
					String strHideZeroRefillPresc = XmlUtils.getElementText("hidezerofillpresc");
					String strSortOrder = XmlUtils.getElementText("sortorderpreference");
					Intent intent = new Intent(context, ActivityPrescriptionsDetails.class);
					intent.putExtra("rxNumberID", rxNumberId);
					intent.putExtra("mediationNotificationID", mediationNotificationId);
					intent.putExtra("mediationNotificationType", mediationNotificationType);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("strHideExpiredPresc", strHideExpiredPresc);
					intent.putExtra("strHideZeroRefillPresc", strHideZeroRefillPresc);
					intent.putExtra("strSortOrder", strSortOrder);
					startActivity(intent);
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			    // Returned from pharmacy select page
				pharmacyId = data.getExtras().getString("selectedStoreID");
				pharmacyName = data.getExtras().getString("selectedStoreName");
				HashMap<String, String> pharmacyInfo = new HashMap<String, String>();
				// The map holds the attributes of the pharmacy element whose storeid matches the
				// pick. addressLine2 is rebuilt from city, state and zip in the same format
				// onCreate uses.
				pharmacyInfo = XmlUtils.getElementAttributeMap("pharmacy", "storeid", pharmacyId);
				addressLine1 = pharmacyInfo.get("addressline1");
				city = pharmacyInfo.get("city");
				state = pharmacyInfo.get("state");
				zip = pharmacyInfo.get("zip");
				addressLine2 = AppUtils.formatCityStateZip(pharmacyInfo.get("city"), pharmacyInfo.get("state"),
						pharmacyInfo.get("zip"));
				updatePharmacyView();
			}
			else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			    // Returned from prescription select page
				rxName = data.getExtras().getString("rxName");
				rxNumber = data.getExtras().getString("rxNumber");
				rxNumberId = data.getExtras().getString("rxNumberID");
				mediationNotificationId = data.getExtras().getString("mediationNotificationID");
				mediationNotificationType = data.getExtras().getString("mediationNotificationType");
				updateRxNameView();
			}
			else if (requestCode == 3 && resultCode == Activity.RESULT_CANCELED) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		}
		catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			ActivityPatientProgramDetails.suppressRestore = false;
			// isDestroyed is written by onSaveInstanceState, so any recreation from saved state (a
			// rotation or process restart) takes the reset path instead of rebuilding this screen.
			if (savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed")) {
				AppUtils.resetAndRestart(context);
			}
			else {
				fromRefillHistory = getIntent().getBooleanExtra("fromRefillHistory", false);
				rxAvailable = getIntent().getBooleanExtra("rxAvailable", false);
				// With rxAvailable, the store shown is the prescription's original one, with its
				// name word-capitalized and its second address line built from city, state and
				// zip. The original* fields keep those values.
				if (rxAvailable) {
					rxName = getIntent().getExtras().getString("rxName");
					rxNumber = getIntent().getExtras().getString("rxNumber");
					rxNumberId = getIntent().getExtras().getString("rxNumberID");
					mediationNotificationId = getIntent().getExtras().getString("mediationNotificationID");
					mediationNotificationType = getIntent().getExtras().getString("mediationNotificationType");
					pharmacyId = getIntent().getExtras().getString("rxOriginalStoreID");
					originalPharmacyId = pharmacyId;
					pharmacyName = getIntent().getExtras().getString("rxOriginalPharmacy");
					pharmacyName = WordCapitalizer.capitalizeWords(pharmacyName);
					originalPharmacyName = pharmacyName;
					addressLine1 = getIntent().getExtras().getString("rxOriginalPharmacyAddressLine1");
					originalAddressLine1 = addressLine1;
					city = getIntent().getExtras().getString("rxOriginalPharmacyCity");
					state = getIntent().getExtras().getString("rxOriginalPharmacyState");
					zip = getIntent().getExtras().getString("rxOriginalPharmacyZip");
					addressLine2 = AppUtils.formatCityStateZip(city, state, zip);
					originalAddressLine2 = addressLine2;
				}
				else {
					// Otherwise the pharmacy comes from ready-made extras, including an already
					// formatted addressline2; state and zip keep their "" defaults.
					pharmacyId = getIntent().getExtras().getString("pharmacyID");
					pharmacyName = getIntent().getExtras().getString("pharmacyName");
					addressLine1 = getIntent().getExtras().getString("addressline1");
					city = getIntent().getExtras().getString("city");
					addressLine2 = getIntent().getExtras().getString("addressline2");
				}
				try {
					setContentView(R.layout.prescriptions_pharmacy_refill);
					rxNameView = (TextView) findViewById(R.id.tvRxName);
					asapRadioButton = (RadioButton) findViewById(R.id.rbASAP);
					nextBusinessDayRadioButton = (RadioButton) findViewById(R.id.rbNextBusinessDay);
					Button changePharmacyButton = (Button) findViewById(R.id.btnChangePharmacy);
					// Changing pharmacy is offered only for an available prescription that was not
					// reached from refill history.
					if (rxAvailable == true && fromRefillHistory == false) changePharmacyButton
							.setVisibility(View.VISIBLE);
					else changePharmacyButton.setVisibility(View.GONE);
					refillButton = (Button) findViewById(R.id.btnRefill);
					cancelButton = (Button) findViewById(R.id.btnCancel);
					LinearLayout prescriptionsLayout = (LinearLayout) findViewById(R.id.llPrescriptions);
					pharmacyNameView = (TextView) findViewById(R.id.tvPharmacyName);
					pharmacyAddressLine1View = (TextView) findViewById(R.id.tvPharmacyAddressLine1);
					pharmacyAddressLine2View = (TextView) findViewById(R.id.tvPharmacyAddressLine2);
					refillButton.setText(context.getString(R.string.btnRefill).toUpperCase());
					cancelButton.setText(context.getString(R.string.btnCancel).toUpperCase());
					// The stored default pickup mode is compared ignoring case; any value other
					// than pickupAsap selects next business day.
					if (XmlRequestBuilder.defaultPickupMode.equalsIgnoreCase("pickupAsap")) {
						asapRadioButton.setChecked(true);
					}
					else {
						nextBusinessDayRadioButton.setChecked(true);
					}
					// API level 14 or higher uses the plain rounded backgrounds; lower levels use
					// the below_v4 variants.
					if (Build.VERSION.SDK_INT >= 14) {
						asapRadioButton.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.xml_client_theme_radio_button_selector_rounded_left));
						nextBusinessDayRadioButton.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.xml_client_theme_radio_button_selector_rounded_right));
					}
					else {
						asapRadioButton.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.xml_client_theme_radio_button_selector_rounded_left_sdk_below_v4));
						nextBusinessDayRadioButton.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.xml_client_theme_radio_button_selector_rounded_right_sdk_below_v4));
					}
					changePharmacyButton.setText(context.getString(R.string.btnChangePharmacy).toUpperCase());
					changePharmacyButton.setOnClickListener(new PharmacySelectClickListener(this, (byte) 0));
					// Both branches hide the prescription lists and wire the same listeners; only
					// this branch shows the given rxName directly without calling
					// updateRxNameView.
					if (rxAvailable) {
						rxNameView.setText(rxName);
						TextView thisPrescriptionView = (TextView) findViewById(R.id.tvRefillThisPrescription);
						LinearLayout noPrescriptionsLayout = (LinearLayout) findViewById(R.id.llNoPrescriptions);
						refillButton.setVisibility(View.VISIBLE);
						cancelButton.setVisibility(View.VISIBLE);
						thisPrescriptionView.setVisibility(View.GONE);
						noPrescriptionsLayout.setVisibility(View.GONE);
						prescriptionsLayout.setVisibility(View.GONE);
						refillButton.setOnClickListener(new RefillConfirmClickListener(this, (byte) 0));
						cancelButton.setOnClickListener(new CancelRefillListener(this, (byte) 0));
						updatePharmacyView();
					}
					else {
						TextView thisPrescriptionView = (TextView) findViewById(R.id.tvRefillThisPrescription);
						LinearLayout noPrescriptionsLayout = (LinearLayout) findViewById(R.id.llNoPrescriptions);
						// The buttons are shown here, but updateRxNameView below hides them again
						// while rxName is still "" until the picker returns in code 3.
						refillButton.setVisibility(View.VISIBLE);
						cancelButton.setVisibility(View.VISIBLE);
						thisPrescriptionView.setVisibility(View.GONE);
						noPrescriptionsLayout.setVisibility(View.GONE);
						prescriptionsLayout.setVisibility(View.GONE);
						refillButton.setOnClickListener(new RefillConfirmClickListener(this, (byte) 0));
						cancelButton.setOnClickListener(new CancelRefillListener(this, (byte) 0));
						TextView refillAtPharmacyView = (TextView) findViewById(R.id.tvRefillAtPharmacy);
						refillAtPharmacyView.setText(R.string.titleRefillAtPharmacy);
						updatePharmacyView();
						updateRxNameView();
						// The prescription picker opens straight away with selectPharmacy false;
						// its result arrives as code 3 in onActivityResult.
						try {
							Intent intent = new Intent(context, ActivityPrescriptionSelectPharmacy.class);
							intent.putExtra("selectPharmacy", false);
							startActivityForResult(intent, 3);
						}
						catch (Exception e) {
							ActivityError.lastError = new ErrorReport(getClass().toString(), e);
							Intent intent = new Intent(context, ActivityError.class);
							intent.putExtra("severity", 0);
							startActivity(intent);
						}
					}
				}
				catch (Exception e) {
					ActivityError.lastError = new ErrorReport(getClass().toString(), e);
					Intent intent = new Intent(context, ActivityError.class);
					intent.putExtra("severity", 0);
					startActivity(intent);
				}
			}
		}
		catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu_default, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		try {
			// Logout is routed through ActivityError with severity 4; the superclass handler still
			// runs for every item, logout or not.
			if (R.id.itLogout == item.getItemId()) {
				Intent intent = new Intent(context, ActivityError.class);
				intent.putExtra("severity", 4);
				startActivity(intent);
			}
		}
		catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onResume() {
		// Not wrapped in a try, so the launching intent must carry extras. Adherence launches
		// select toolbar button 5; otherwise button 1 is selected for an available prescription
		// and 2 for a pharmacy refill.
		if (getIntent().getExtras().getBoolean("ComingFromAdherence")) {
			MainMenuToolbar.selectedButton = 5;
		}
		else {
			if (rxAvailable) {
				MainMenuToolbar.selectedButton = 1;
			}
			else {
				MainMenuToolbar.selectedButton = 2;
			}
		}
		// The header name tells the two modes apart and follows the same rxAvailable test as the
		// toolbar choice.
		if (rxAvailable) HeaderControl.currentActivity = "RefillPrescription";
		else HeaderControl.currentActivity = "RefillPrescriptionAtPharmacy";
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Flags the bundle so that onCreate, on recreation, resets and restarts the app rather
		// than restoring this screen.
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}
}
