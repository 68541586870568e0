package com.sellerel.android;

import static com.sellerel.android.utils.XmlRequestBuilder.responseText;
import static com.sellerel.android.utils.XmlRequestBuilder.textG;
import static com.sellerel.android.utils.XmlRequestBuilder.textH;
import static com.sellerel.android.utils.XmlRequestBuilder.textI;
import static com.sellerel.android.utils.XmlRequestBuilder.textJ;
import static com.sellerel.android.utils.XmlRequestBuilder.textK;
import static com.sellerel.android.utils.XmlRequestBuilder.textL;
import static com.sellerel.android.utils.XmlRequestBuilder.textN;
import static com.sellerel.android.utils.XmlRequestBuilder.textO;
import static com.sellerel.android.utils.XmlRequestBuilder.textP;
import static com.sellerel.android.utils.XmlRequestBuilder.textQ;
import static com.sellerel.android.utils.XmlRequestBuilder.textT2;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class PhoneNumberRequestListener implements View.OnClickListener {
	
	final ActivityTransferRxSelectSMSOptions options;
	final EditText phoneInput;
	
	PhoneNumberRequestListener(ActivityTransferRxSelectSMSOptions options, EditText phoneInput) {
		this.options = options;
		this.phoneInput = phoneInput;
	}
	
	@Override
	public final void onClick(View v) {
		/*
		 * If the phone number length is not equal to 10,
		 * then show an error message.
		 */
		if (phoneInput.getText().toString().length() != 10) {
			// Only length is checked here, and the charAt calls below rely on exactly 10
			// characters.
			AppUtils.showError(options.context, options.context.getResources().getString(R.string.valPhoneNumberTransferRx));

		} else {
			//Split the phone number into its three parts
			String temp = phoneInput.getText().toString();
			// Same 3-3-4 split as the review screen: "9045551234" yields "904", "555" and "1234".
			textJ = "" + temp.charAt(0) + temp.charAt(1) + temp.charAt(2);
			textK = "" + temp.charAt(3) + temp.charAt(4) + temp.charAt(5);
			textL = "" + temp.charAt(6) + temp.charAt(7) + temp.charAt(8)
					+ temp.charAt(9);

			// transferRx receives this array as a whole, so entry order counts, including the
			// fixed "1" and "" values. disabledValue comes before enabledValue.
			String[] tempLocalStore = { textG, textH, "1",
					textJ, textK, textL, textI, "",
					textT2, textP, textQ, textN,
					textO, options.disabledValue, options.enabledValue };
			
			Intent i = new Intent(options.context, ActivityHTTPRequest.class);
			// The request body goes into the shared responseText before ActivityHTTPRequest
			// starts. The outcome returns under requestCode.
			responseText = XmlRequestBuilder.transferRx(tempLocalStore);
			options.startActivityForResult(i, ActivityTransferRxSelectSMSOptions.requestCode);
		}
	}
}
