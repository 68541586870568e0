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

	DisableMobileLoginListener(ActivityLoginMain activityLoginMain, LinearLayout linearlayout, LinearLayout linearlayout1) {
		activity = activityLoginMain;
		layout = linearlayout;
		layout1 = linearlayout1;
	}

	/**
	 * Runs when username login is checked. It hides the multiple-records and mobile layouts, shows
	 * layout1, clears storeSignedUp and unchecks the mobile radio.
	 */
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			LinearLayout linearlayout = (LinearLayout) activity.findViewById(R.id.llMultipleRecordsLayout);
			linearlayout.setVisibility(View.GONE);
			activity.usernameField.requestFocus();
			XmlRequestBuilder.useSellerelAuthentication = false;
			layout.setVisibility(View.GONE);
			layout1.setVisibility(View.VISIBLE);
			activity.mobileUserRadio.setChecked(false);
		}
	}
}
