package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class PhoneCallClickListener
implements View.OnClickListener {
	final ActivityPharmacyDetails details;
	/**
	 * The number is dialed with a leading "1", so it must be stored without a country code.
	 */
	final String phoneNumber;
	
	PhoneCallClickListener(ActivityPharmacyDetails a, String n) {
		details = a;
		phoneNumber = n;
	}
	
	public final void
	onClick(View view) {
		// Show options dialog
		AlertDialog.Builder phoneOptionsDialog =
			new AlertDialog.Builder(details.context);
		phoneOptionsDialog.setTitle(XmlRequestBuilder.config.get("clientDisplayName"));
		// Option 0 is preselected. PhoneChoiceListener treats index 0 as add to contacts and
		// any other index as a direct call, so the array must keep that order.
		phoneOptionsDialog .setSingleChoiceItems(
			new ArrayAdapter<String>(
				details.context,
				android.R.layout.select_dialog_item,
				details.context.getResources().getStringArray(R.array.phone_number_options)),
				0,
					new PhoneChoiceListener(this));
		phoneOptionsDialog.show();
	}
}
