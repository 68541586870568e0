/*
 * Switches the login screen to pharmacy username login when its radio button becomes checked.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class DisableMobileLoginListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityLoginMain activity;
	final LinearLayout layout;
	final LinearLayout layout1;

	DisableMobileLoginListener(ActivityLoginMain activityLoginMain, LinearLayout storeSignedUpLogin, LinearLayout pharmacyLogin) {
		activity = activityLoginMain;
		layout = storeSignedUpLogin;
		layout1 = pharmacyLogin;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checking reacts; unchecking does nothing, since the other radio's listener sets up
		// its own layout.
		if(isChecked){
			// The multiple-records section belongs to mobile login, so it is hidden here.
			LinearLayout multipleRecordsLayout = (LinearLayout) activity.findViewById(R.id.llMultipleRecordsLayout);
			multipleRecordsLayout.setVisibility(View.GONE);
			activity.usernameField.requestFocus();
			// Later requests see this static flag, so it must match the chosen login mode.
			XmlRequestBuilder.useSellerelAuthentication = false;
			layout.setVisibility(View.GONE);
			layout1.setVisibility(View.VISIBLE);
			// Unchecking the mobile radio by hand makes the two radios act as one group.
			activity.mobileUserRadio.setChecked(false);
		}
	}
}
