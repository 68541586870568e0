/*
 * Runs the quick refill form, which collects an Rx number, a phone and a pharmacy, then reacts to
 * the results of the screens it starts. onCreate picks one of two paths from the newQuickRefill
 * extra. On a scanned refill, the Rx and pharmacy arrive in the intent. On a new refill, the last
 * saved store and phone are restored, and a saved store is first looked up through
 * ActivityHTTPRequest as request 2. initViews inflates the layout and fills it from the fields,
 * and both paths reach it. onActivityResult dispatches on request codes 0 to 3, and a successful
 * submit stores the phone and store ID encrypted so the next new refill starts with them.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.HashMap;

public class ActivityQuickRefill extends Activity{

	/**
	 * Set to this activity in onCreate and used for AppUtils calls, intents and string lookups.
	 */
	Context context;
	/**
	 * Fields set to "" start empty, so the equals("") checks in initViews hide labels when no
	 * pharmacy is known; rxNumber2, rxNumber3 and rxNumberText have no default and are set only on
	 * the scanned path.
	 */
	String storeId = "", pharmacyName = "", rxNumberId = "", rxNumber = "", rxNumber2, rxNumber3, rxNumberText;
	String pharmacyCity = "", pharmacyAddressLine1 = "";
	private String pharmacyAddressLine2 = "";
	/**
	 * True when the user types the Rx number; false when the Rx and pharmacy came with the intent.
	 */
	boolean newQuickRefill;
	EditText rxNumberField, homePhoneField;
	RadioButton asapRadio;
	private RadioButton nextBusinessDayRadio;
	/**
	 * False when the caller already supplied a pickup mode, which hides the pickup section in
	 * initViews.
	 */
	Boolean pickupVisible = true;
	/**
	 * initViews checks the ASAP radio only for "pickupAsap" (ignoring case); any other value
	 * checks next business day.
	 */
	String pickupMode = "";
	String phoneNumber = "";
	private LinearLayout pickupLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		try
		{
		// isDestroyed is only ever set by onSaveInstanceState, so a recreated activity restarts
		// the app through AppUtils instead of rebuilding a half-filled form, and the return skips
		// the rest of setup.
		if(savedInstanceState != null && savedInstanceState.getBoolean("isDestroyed"))
		{
			AppUtils.resetAndRestart(context);
			return;
		}
		newQuickRefill = getIntent().getBooleanExtra("newQuickRefill", false);

		pickupMode = getIntent().getExtras().getString("pickupMode");
		// A pickup mode passed in means the choice was made earlier, so the section is hidden.
		// Otherwise the global default maps onto exactly one of the two modes, with anything but
		// pickupAsap becoming pickupNextBusinessDay.
		if(pickupMode != null && !pickupMode.equalsIgnoreCase(""))
			pickupVisible = false;
		else
		{
			pickupVisible = true;
			pickupMode = (XmlRequestBuilder.defaultPickupMode.equalsIgnoreCase("pickupAsap") ? "pickupAsap" : "pickupNextBusinessDay");
		}

		// May be null or empty on the new-refill path, where it is then filled from storage.
		phoneNumber = getIntent().getExtras().getString("quickRefillPhoneNumber");

		if (!newQuickRefill)
		{
			rxNumberId = getIntent().getExtras().getString("rxNumberID");
			rxNumber = getIntent().getExtras().getString("rxNumber");
			storeId = getIntent().getExtras().getString("pharmacyID");
			pharmacyName = getIntent().getExtras().getString("pharmacyName");
			pharmacyAddressLine1 = getIntent().getExtras().getString("pharmacyAddressLine1");
			pharmacyCity = getIntent().getExtras().getString("pharmacyCity");
			pharmacyAddressLine2 = getIntent().getExtras().getString("pharmacyAddressLine2");
			// The scanned refill is sent for the phone the scan was made for ("512-555-0101").
			String[] phone = phoneNumber.split("-");
			// Splitting on each hyphen turns "111-222-3333" into three pieces; fewer than three
			// pieces, or a null phone, throws, and the catch below opens the error screen.
			rxNumber2 = phone[0];
			rxNumber3 = phone[1];
			rxNumberText = phone[2];
			// The scanned path already has every value the form shows, so the views are built at
			// once.
			initViews();
		}
		else
		{
			// Reads back the store and phone that onActivityResult saves after a successful
			// submit; a phone supplied in the intent takes precedence over the saved one.
			storeId = AppUtils.loadDecrypted(context, "QuickRefillStoreID");
			if(phoneNumber == null || phoneNumber.equals(""))
				phoneNumber = AppUtils.loadDecrypted(context, "QuickRefillPhoneNumber");
			if(! storeId.equals(""))
			{
				// The lookup request goes into the static XmlRequestBuilder.responseText before
				// ActivityHTTPRequest starts as request 2; the form is built only when that result
				// arrives.
				XmlRequestBuilder.responseText = XmlRequestBuilder.advSearchPharmacies(storeId, "", "");
				startActivityForResult(new Intent(context, ActivityHTTPRequest.class), 2);
			}
			else
			{
				// With no saved store, the form appears straight away with empty pharmacy labels
				// and the search tip visible.
				initViews();
			}
		}
	}
		catch (Exception ex)
		{
			// Any failure during setup is recorded in the static ActivityError.lastError, and the
			// error screen opens with severity 0; every handler in this class repeats that
			// pattern.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
	  // Marks the bundle so onCreate can tell a recreation from a fresh start.
	  savedInstanceState.putBoolean("isDestroyed", true);
	  super.onSaveInstanceState(savedInstanceState);
	}
 
	/**
	 * Inflates the layout on every call, so it can run again after request 2 and rebuild all views
	 * from the current field values.
	 */
	private void initViews() {
		try {
			setContentView(R.layout.quick_refill);
			pickupLayout = (LinearLayout)findViewById(R.id.llRxPickup);
			rxNumberField = (EditText) findViewById(R.id.etRxNumber);
			asapRadio = (RadioButton)findViewById(R.id.rbASAP);
			nextBusinessDayRadio = (RadioButton)findViewById(R.id.rbNextBusinessDay);
			TextView tipLabel = (TextView) findViewById(R.id.tvSearchPharmacyTip);
			TextView storeLabel = (TextView) findViewById(R.id.tvPharmacyName);
			TextView addressLabel = (TextView) findViewById(R.id.tvPharmacyAddressLine1);
			TextView address2Label = (TextView) findViewById(R.id.tvPharmacyAddressLine2);
			ImageView searchImage = (ImageView) findViewById(R.id.ivSearchPharmacyRefill);
			Button submit = (Button) findViewById(R.id.btnSubmit);
			Button cancel = (Button) findViewById(R.id.btnCancel);
			homePhoneField = (EditText)findViewById(R.id.etHomePhone);
			if(pickupVisible)
			{
				pickupLayout.setVisibility(View.VISIBLE);
				if(pickupMode.equalsIgnoreCase("pickupAsap"))
					asapRadio.setChecked(true);
				else
					nextBusinessDayRadio.setChecked(true);
			}
			else
				pickupLayout.setVisibility(View.GONE);
			
			QuickRefillAutoAdvanceTextWatcher autoadvance = new QuickRefillAutoAdvanceTextWatcher(this, homePhoneField);
			homePhoneField
				.addTextChangedListener(autoadvance);
			
			// API level 14 and up gets one pair of rounded radio drawables; older versions get the
			// _sdk_below_v4 pair.
			if(Build.VERSION.SDK_INT >= 14)
			{
				asapRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_client_theme_radio_button_selector_rounded_left));
				nextBusinessDayRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_client_theme_radio_button_selector_rounded_right));
			}
			else
			{
				asapRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_client_theme_radio_button_selector_rounded_left_sdk_below_v4));
				nextBusinessDayRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_client_theme_radio_button_selector_rounded_right_sdk_below_v4));
			}
	
			// For a scanned refill the Rx number is fixed, so its field is locked; the phone row
			// and search tip are hidden because the phone is already known.
			if (!newQuickRefill)
			{
				rxNumberField.setText(rxNumber);
				rxNumberField.setEnabled(false);
				rxNumberField.setFocusable(false);
				TextView phn = (TextView)findViewById(R.id.tvPhoneNumber);
				phn.setVisibility(View.GONE);
				LinearLayout phoneNumberLayout = (LinearLayout)findViewById(R.id.llPhoneNumber);
				phoneNumberLayout.setVisibility(View.GONE);
				tipLabel.setVisibility(View.GONE);
			}

			// The phone is stored with hyphens but shown without them, for example "111-222-3333"
			// shows as "1112223333".
			if (phoneNumber != null && !phoneNumber.equals(""))
			{
				String[] phone = phoneNumber.split("-");
				homePhoneField.setText(phone[0] + phone[1] + phone[2]);
			}
			
			// With no pharmacy name the store label is hidden and the tip stays; with a name, the
			// tip is hidden.
			if (pharmacyName.equals(""))
			{
				storeLabel.setVisibility(View.GONE);
			}
			else
			{
				storeLabel.setText(pharmacyName);
				tipLabel.setVisibility(View.GONE);
			}
			
			if (pharmacyAddressLine1.equals(""))
			{
				addressLabel.setVisibility(View.GONE);
			}
			else
			{
				addressLabel.setText(pharmacyAddressLine1);
			}

			if (pharmacyAddressLine2.equals(""))
			{
				address2Label.setVisibility(View.GONE);
			}
			else
			{
				address2Label.setText(pharmacyAddressLine2);
			}

			// Each listener receives this activity; screens they start report back through
			// onActivityResult.
			searchImage.setOnClickListener(new QuickRefillStoreLocatorClickListener(this, (byte) 0));
			submit.setOnClickListener(new RefillSubmitClickListener(this, (byte) 0));
			cancel.setOnClickListener(new ClearRefillClickListener(this, (byte) 0));
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass()
					.toString(), ex);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}

	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	try {
		// For request 0, an empty errormessage means the refill went through. The phone and store
		// are saved encrypted under the keys onCreate reads, and the result screen starts as
		// request 3.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			final String errorMessage = XmlUtils.getElementText("errormessage");
			if(errorMessage.equals("")){
				AppUtils.saveEncrypted(context, "QuickRefillPhoneNumber", phoneNumber);
				AppUtils.saveEncrypted(context, "QuickRefillStoreID", storeId);
				Intent intent = new Intent(context,
						ActivityRefillByScanSuccessful.class);
				intent.putExtra("newQuickRefill", newQuickRefill);
				startActivityForResult(intent,
						3);
			}
			else
			{
				// A non-empty errormessage is shown in a dialog whose OK button uses
				// CancelRefillDialogListener.
				AlertDialog dialog = AppUtils.buildAlertDialog(context, errorMessage);
				dialog.setButton(context.getString(R.string.btnOK), new CancelRefillDialogListener(this, dialog));
				dialog.show();
			}
		}
		else if (requestCode == 1 && resultCode == RESULT_OK) {
			// Request 1 returns a chosen store: the ID and name come from the result intent, and
			// the address details from the pharmacy element whose storeid matches; labels are
			// updated in place without re-inflating.
			storeId = data.getExtras().getString("selectedStoreID");
			pharmacyName = data.getExtras().getString("selectedStoreName");
			TextView storeLabel = (TextView) findViewById(R.id.tvPharmacyName);
			TextView addressLabel = (TextView) findViewById(R.id.tvPharmacyAddressLine1);
			TextView address2Label = (TextView) findViewById(R.id.tvPharmacyAddressLine2);
			TextView tipLabel = (TextView) findViewById(R.id.tvSearchPharmacyTip);
			HashMap<String, String> attr = new HashMap<String, String>();
			attr = XmlUtils.getElementAttributeMap("pharmacy", "storeid", storeId);
			pharmacyAddressLine1 = attr.get("addressline1");
			pharmacyCity = attr.get("city");
			pharmacyAddressLine2 = AppUtils.formatCityStateZip(attr.get("city"), attr.get("state"), attr.get("zip"));

			// An empty name puts the screen back in its no-pharmacy state: store labels hidden and
			// the tip shown again.
			if(pharmacyName.equals("")){
				storeLabel.setVisibility(View.GONE);
				addressLabel.setVisibility(View.GONE);
				address2Label.setVisibility(View.GONE);
				tipLabel.setVisibility(View.VISIBLE);
			}
			else{
				storeLabel.setText(pharmacyName);
				storeLabel.setVisibility(View.VISIBLE);
				tipLabel.setVisibility(View.GONE);

				if (pharmacyAddressLine1.equals("")) {
					addressLabel.setVisibility(View.GONE);
				} else {
					addressLabel.setText(pharmacyAddressLine1);
					addressLabel.setVisibility(View.VISIBLE);
				}

				pharmacyAddressLine2 = AppUtils.formatCityStateZip(attr.get("city"), attr.get("state"), attr.get("zip"));
				if (pharmacyAddressLine2.equals("")) {
					address2Label.setVisibility(View.GONE);
				} else {
					address2Label.setText(pharmacyAddressLine2);
					address2Label.setVisibility(View.VISIBLE);
				}
			}
		}
		else if (requestCode == 2 && resultCode == RESULT_OK) {
			// Request 2 is the saved-store lookup from onCreate; when errormessage is non-empty
			// the pharmacy fields stay empty and initViews hides their labels.
			String errorMessage = XmlUtils.getElementText("errormessage");
			if(errorMessage.equals(""))
			{
				pharmacyName = XmlUtils.getElementText("storename");
				pharmacyAddressLine1 = XmlUtils.getElementText("addressline1");
	            pharmacyCity = XmlUtils.getElementText("city");	
	            pharmacyAddressLine2 = AppUtils.formatCityStateZip(XmlUtils.getElementText("city") , XmlUtils.getElementText("state") , XmlUtils.getElementText("zip"));
			}
			initViews();
		}
		else if (requestCode == 2) {
			initViews();
		}
		else if(requestCode == 3 && resultCode == RESULT_OK){
			// When the result screen reports OK, only the Rx field is cleared, keeping the
			// pharmacy and phone for another Rx.
			rxNumberField.setText("");
		}
	} catch (Exception ex) {
		ActivityError.lastError = new ErrorReport(this.getClass().toString(),
				ex);
		Intent intent = new Intent(context, ActivityError.class);
		intent.putExtra("severity", 0);
		startActivity(intent);
	}
	}

	@Override
	protected void onResume() {
		// HeaderControl.currentActivity is static state naming the visible screen; it is set on
		// every resume, so it is correct again after returning from a child screen.
		HeaderControl.currentActivity = "QuickRefill";
		super.onResume();
	}
 
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	}
}
