/*
 * Switches the login screen to mobile-number login when its radio button becomes checked. It shows
 * the mobile-user dialog unless the stored flag is "1", swaps the visible layouts, and, if a full
 * ten-digit number is already entered, starts an account lookup for it.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class EnableMobileLoginListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityLoginMain activity;
	final LinearLayout layout;
	final LinearLayout layout1;

	EnableMobileLoginListener(ActivityLoginMain activityLoginMain, LinearLayout storeSignedUpLogin, LinearLayout pharmacyLogin) {
		activity = activityLoginMain;
		layout = storeSignedUpLogin;
		layout1 = pharmacyLogin;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// The dialog is skipped only when the stored "showMobileLoginDialog" value equals "1",
			// compared without case.
			if (!AppUtils.loadDecrypted(this.activity.context, "showMobileLoginDialog").equalsIgnoreCase("1")) {
				ActivityLoginMain.showMobileUserDialog(this.activity);
			}
			activity.phoneField.requestFocus();
			XmlRequestBuilder.useSellerelAuthentication = true;
			layout.setVisibility(View.VISIBLE);
			layout1.setVisibility(View.GONE);

			// The multiple-records section returns only while the static launchPending flag is
			// set.
			if(ActivityLoginMain.launchPending){
				LinearLayout multipleRecordsLayout = (LinearLayout) activity.findViewById(R.id.llMultipleRecordsLayout);
				multipleRecordsLayout.setVisibility(View.VISIBLE);
			}

			// The lookup needs exactly ten characters; "1234567890" splits into "123", "456" and
			// "7890".
			if(activity.phoneField.getText().toString().length() == 10){
				String phone = activity.phoneField.getText().toString();
				String phoneDetails[] = {
						"" + phone.charAt(0) + phone.charAt(1) + phone.charAt(2),
						"" + phone.charAt(3) + phone.charAt(4) + phone.charAt(5),
						"" + phone.charAt(6) + phone.charAt(7) + phone.charAt(8) + phone.charAt(9)
				};
				// Runs asynchronously with the shared-mobile request built from the three parts.
				new AccountLookupTask(activity, XmlRequestBuilder.isSharedMobile(phoneDetails)).execute();
			}
			// Clears the username radio so only one login mode stays checked.
			activity.usernameRadio.setChecked(false);
		}

	}
}
