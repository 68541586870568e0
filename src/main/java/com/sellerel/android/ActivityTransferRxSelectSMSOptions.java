/*
 * Collects the SMS choices for a prescription transfer. setupViews inflates the layout, prefills
 * the mobile number field from the phone parts held in XmlRequestBuilder, and wires row clicks,
 * toggle changes and the two phone-number listeners. When a launched request returns OK under the
 * static requestCode and ActivityError.checkErrorWithAlert passes, the screen opens
 * ActivityTransferRxSuccessfulTransfer and finishes itself.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

public class ActivityTransferRxSelectSMSOptions extends Activity {

	Context context;

	/**
	 * onActivityResult accepts only results whose request code equals this value; being static, it
	 * is shared by every instance.
	 */
	static int requestCode = 0;

	String disabledValue = "0";
	String enabledValue = "1";

	/**
	 * Called once from onCreate; each row layout and its ToggleButton get separate listeners, so a
	 * tap on the row and a change of the toggle are handled by different classes.
	 */
	private void setupViews()
	{
		this.setContentView(R.layout.transfer_rx_select_sms_option);

		Button button = (Button) this.findViewById(R.id.btnViewDetails);

		LinearLayout llAll = (LinearLayout) this
				.findViewById(R.id.llTransferAllPrescription);
		ToggleButton tbAll = (ToggleButton) this
				.findViewById(R.id.tbtnTransferAllPrescription);

		LinearLayout llReminders = (LinearLayout) this
				.findViewById(R.id.llSendTextReminders);
		ToggleButton tbReminders = (ToggleButton) this
				.findViewById(R.id.tbtnSendTextReminders);

		EditText editText = (EditText) this
				.findViewById(R.id.etTextMessageMobileNumber);
		TextView tvTransfer = (TextView) this.findViewById(R.id.tvTransfer);

		// The three parts are joined with no separators, e.g. "904", "555" and "1234" become
		// "9045551234".
		editText.setText(XmlRequestBuilder.userPhoneAreaCode + XmlRequestBuilder.userPhonePrefix
				+ XmlRequestBuilder.userPhoneNumber);

		llAll.setOnClickListener(new SmsOptionsToggleListener(this, tbAll));
		llReminders.setOnClickListener(new SmsOptionsSecondToggleListener(this,
				tbReminders));

		button.setOnClickListener(new PhoneNumberReviewListener(this, editText));

		tbAll.setOnCheckedChangeListener(new SmsOptionFirstCheckListener(this));

		tbReminders
				.setOnCheckedChangeListener(new SmsOptionSecondCheckListener(
						this));

		tvTransfer.setOnClickListener(new PhoneNumberRequestListener(this,
				editText));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK
				&& requestCode == ActivityTransferRxSelectSMSOptions.requestCode)
		{
			// The flow advances only when this returns true; otherwise the screen stays open.
			if (ActivityError.checkErrorWithAlert(this.context, false, false))
			{
				this.startActivity(new Intent(this.context,
						ActivityTransferRxSuccessfulTransfer.class));
				finish();
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		XmlRequestBuilder.transferFlowActive = true;

		this.context = this;

		this.setupViews();
	}

	protected void onResume()
	{

		HeaderControl.currentActivity = "TransferRxConfig";

		super.onResume();

		// Shows the stored number when an area code is stored, so the field shows the latest
		// value. The views built in onCreate are kept, so toggle states survive a resume.
		if (!XmlRequestBuilder.userPhoneAreaCode.equalsIgnoreCase(""))
		{
			((EditText) this.findViewById(R.id.etTextMessageMobileNumber))
					.setText(XmlRequestBuilder.userPhoneAreaCode
							+ XmlRequestBuilder.userPhonePrefix
							+ XmlRequestBuilder.userPhoneNumber);
		}

	}
}
