package com.sellerel.android;

import static com.sellerel.android.utils.XmlRequestBuilder.useSellerelAuthentication;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.winndixie.rx.android.R;

final class ExistingAccountToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Hide the mobile number panel and show the username panel
	 * when this option is checked
	 */
	final ActivityTransferRxSignIn signIn;
	final LinearLayout newAccountLayout;
	final LinearLayout existingAccountLayout;
	
	ExistingAccountToggleListener(ActivityTransferRxSignIn signIn,
			LinearLayout newAccountLayout, LinearLayout existingAccountLayout) {
		this.signIn = signIn;
		this.newAccountLayout = newAccountLayout;
		this.existingAccountLayout = existingAccountLayout;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Unlike the mobile option, this hides the multiple-records panel whatever signInActive
		// is. useSellerelAuthentication set false selects the username path on submit.
		if (isChecked) {
			((LinearLayout) signIn.findViewById(R.id.llMultipleRecordsLayout))
					.setVisibility(View.GONE);
			useSellerelAuthentication = false;
			signIn.loginUsernameField.requestFocus();
			newAccountLayout.setVisibility(View.GONE);
			existingAccountLayout.setVisibility(View.VISIBLE);
			// The other listener then gets false and does nothing, so the pair never loops.
			signIn.mobileUserRadio.setChecked(false);
		}
	}
}
