/*
 * Handles a tap on a linked account row. Only when the account's lock status is "0" does it show a
 * confirmation naming that person. Yes goes to SwitchProxyConfirmListener and No to
 * SwitchProxyCancelListener, and both receive the dialog so they can dismiss it.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class SwitchProxyUserClickListener implements View.OnClickListener {
	
	final ActivityProxyAccounts activity;
	final int index;

	SwitchProxyUserClickListener(ActivityProxyAccounts activity, int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		// For any status other than "0", the tap does nothing and no message is shown. index must
		// be valid for linkedLockStatuses and both linked name arrays.
		if (activity.linkedLockStatuses[index].equalsIgnoreCase("0")) {
			// Add confirmation dialog
			AlertDialog networkAlert = AppUtils.buildErrorDialog(activity.activityContext,
					String.format(activity.activityContext.getString(R.string.confSwitchProxyUser), activity.linkedFirstNames[index] + " " + activity.linkedLastNames[index]));
			networkAlert.setButton(AlertDialog.BUTTON_POSITIVE, activity.activityContext.getString(R.string.btnYes), new SwitchProxyConfirmListener(this, networkAlert));
			networkAlert.setButton(AlertDialog.BUTTON_NEGATIVE, activity.activityContext.getString(R.string.btnNo), new SwitchProxyCancelListener(this, networkAlert));
			networkAlert.show();
		}
	}

}
