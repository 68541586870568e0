package com.sellerel.android;

import static com.sellerel.android.ActivityTransferRxSignIn.signInActive;
import static com.sellerel.android.utils.XmlRequestBuilder.useSellerelAuthentication;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.winndixie.rx.android.R;

final class NewAccountToggleListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Show the mobile number panel and hide the username panel
	 * when this option is checked
	 */
	final ActivityTransferRxSignIn signIn;
	final LinearLayout newAccountLayout;
	final LinearLayout existingAccountLayout;
	
	NewAccountToggleListener(ActivityTransferRxSignIn signIn,
			LinearLayout newAccountLayout, LinearLayout existingAccountLayout) {
		this.signIn = signIn;
		this.newAccountLayout = newAccountLayout;
		this.existingAccountLayout = existingAccountLayout;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		/*
		 * Onclick of the mobileuser checkbox,
		 * the view changes from username and password display
		 * to the mobile number and password display
		 */
		if (isChecked) {
			// Acts only on checking; unchecking is left to the other option's listener. useSellerelAuthentication set
			// true sends the submit listener down the phone-number path.
			signIn.customerPhoneField.requestFocus();
			useSellerelAuthentication = true;
			newAccountLayout.setVisibility(View.VISIBLE);
			existingAccountLayout.setVisibility(View.GONE);
			
			// Show the multiple records option in the sign-in section
			if (signInActive) {
				((LinearLayout) signIn.findViewById(R.id.llMultipleRecordsLayout))
						.setVisibility(View.VISIBLE);
			}
			// Unchecking the username option keeps the two exclusive. Its listener then gets false
			// and does nothing, so there is no loop.
			signIn.usernameRadio.setChecked(false);
		}
	}
}
