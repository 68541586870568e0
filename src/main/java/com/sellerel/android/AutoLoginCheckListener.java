package com.sellerel.android;

import android.view.View;
import android.widget.CompoundButton;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Auto-login toggle of ActivityAccountsNew. From this screen it can only be turned off: that
 * stores "autologin" as "false" and hides the row.
 */
final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {

	/** local instance of the parent activity */
	final ActivityAccountsNew activity;

	AutoLoginCheckListener(ActivityAccountsNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			AppUtils.saveEncrypted(activity.context, "autologin", "false");
			activity.findViewById(R.id.llAutoLogin).setVisibility(View.GONE);
		}
	}
}
