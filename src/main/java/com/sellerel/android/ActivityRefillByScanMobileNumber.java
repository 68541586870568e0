/*
 * Shows the refill-by-scan start screen, where the user confirms a phone number and pickup choice,
 * then chooses to scan or type the prescription. onCreate builds the form through initViews unless
 * the activity is a recreation, in which case it restarts the app. initViews prefills the phone
 * from the encrypted QuickRefillPhoneNumber value, the key the quick refill screen writes after a
 * successful submit. It sets the pickup radios from XmlRequestBuilder.defaultPickupMode. A
 * RESULT_OK for request 1 reruns initViews, so a phone saved in the meantime is shown.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

public class ActivityRefillByScanMobileNumber extends Activity {

	Context context;
	EditText homePhoneField;
	RadioButton asapRadio;
	private RadioButton nextBusinessDayRadio;
	String phoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		try {
			// isDestroyed is set only in onSaveInstanceState, so any recreation restarts the app
			// instead of restoring this screen.
			if (savedInstanceState != null
					&& savedInstanceState.getBoolean("isDestroyed")) {
				AppUtils.resetAndRestart(context);
				return;
			}

			initViews();
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass()
					.toString(), ex);
			Intent intent = new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedInstanceState);
	}

	private void initViews() {
		try {
			setContentView(R.layout.refill_by_scan_mobile_number);
			asapRadio = (RadioButton)findViewById(R.id.rbASAP);
			nextBusinessDayRadio = (RadioButton)findViewById(R.id.rbNextBusinessDay);
			// Only "pickupAsap" (ignoring case) selects ASAP; every other default value selects
			// next business day.
			if(XmlRequestBuilder.defaultPickupMode.equalsIgnoreCase("pickupAsap"))
				asapRadio.setChecked(true);
			else
				nextBusinessDayRadio.setChecked(true);

			homePhoneField = (EditText) findViewById(R.id.etHomePhone);
			Button scanMyPrescription = (Button) findViewById(R.id.btnScanMyPrescription);
			Button typePrescription = (Button) findViewById(R.id.btnTypePrescription);

			phoneNumber = AppUtils.loadDecrypted(
					context, "QuickRefillPhoneNumber");
			// The saved phone keeps its hyphens, so its three pieces are joined without them; a
			// null or empty value leaves the field blank.
			if (phoneNumber != null && !phoneNumber.equals("")) {
				String[] phone = phoneNumber.split("-");
				homePhoneField.setText(phone[0] + phone[1] + phone[2]);
			}

			// The two buttons start the two refill routes, scanning or typing the Rx, through
			// their own listeners.
			scanMyPrescription
					.setOnClickListener(new ScanMobileNumberClickListener(this));

			typePrescription.setOnClickListener(new QuickRefillClickListener(this));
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
	
		// Re-inflating after request 1 picks up the phone and default pickup mode as they are now,
		// not as they were on creation.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				initViews();
			} catch (Exception ex) {
				ActivityError.lastError = new ErrorReport(this.getClass()
						.toString(), ex);
				Intent intent = new Intent(context, ActivityError.class);
				intent.putExtra("severity", 0);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		HeaderControl.currentActivity = "RefillByScanMobileNumber";
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
