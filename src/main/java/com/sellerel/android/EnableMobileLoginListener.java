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

	EnableMobileLoginListener(ActivityLoginMain activityLoginMain, LinearLayout linearlayout, LinearLayout linearlayout1) {
		activity = activityLoginMain;
		layout = linearlayout;
		layout1 = linearlayout1;
	}

	/**
	 * Runs when mobile login is checked. The intro dialog appears unless "showMobileLoginDialog"
	 * is stored as "1".
	 */
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			if (!AppUtils.loadDecrypted(this.activity.context, "showMobileLoginDialog").equalsIgnoreCase("1")) {
				ActivityLoginMain.showMobileUserDialog(this.activity);
			}
			activity.phoneField.requestFocus();
			XmlRequestBuilder.useSellerelAuthentication = true;
			// 0 is VISIBLE and 8 is GONE: the mobile layout shows and the other hides.
			layout.setVisibility(View.VISIBLE);
			layout1.setVisibility(View.GONE);

			if(ActivityLoginMain.launchPending){
				LinearLayout linearlayout = (LinearLayout) activity.findViewById(R.id.llMultipleRecordsLayout);
				linearlayout.setVisibility(View.VISIBLE);
			}

			// The shared-mobile lookup runs only for exactly 10 characters, split 3-3-4 as in
			// LoginButtonListener.
			if(activity.phoneField.getText().toString().length() == 10){
				String s = activity.phoneField.getText().toString();
				String phoneDetails[] = {
						"" + s.charAt(0) + s.charAt(1) + s.charAt(2),
						"" + s.charAt(3) + s.charAt(4) + s.charAt(5),
						"" + s.charAt(6) + s.charAt(7) + s.charAt(8) + s.charAt(9)
				};
				new AccountLookupTask(activity, XmlRequestBuilder.isSharedMobile(phoneDetails)).execute();
			}
			// Unchecking the username radio keeps one mode active. DisableMobileLoginListener does
			// the reverse.
			activity.usernameRadio.setChecked(false);
		}

	}
}
