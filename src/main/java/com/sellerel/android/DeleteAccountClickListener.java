/*
 * Asks the user to confirm removing the linked account at this row. Yes goes to
 * DelinkAccountConfirmListener, which sends the delink request. Cancel goes to
 * DeleteAccountCancelListener, which only closes the dialog.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;

import com.winndixie.rx.android.R;

final class DeleteAccountClickListener implements View.OnClickListener {
	
	final ActivityProxyAccounts activity;
	final int index;

	DeleteAccountClickListener(ActivityProxyAccounts activity, int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity.activityContext);
		b.setTitle(activity.activityContext.getString(R.string.titleDeleteAccount));
		// The dialog cannot be dismissed with Back or an outside tap, so the user must pick one of
		// the two buttons.
		b.setCancelable(false);
		b.setIcon(R.drawable.ic_dialog_alert);
		// The first name is passed before the last name, so the format string must take them in
		// that order. index must be valid for both linked name arrays.
		b.setMessage(String.format(activity.activityContext.getString(R.string.confDeleteAccount), activity.linkedFirstNames[index], activity.linkedLastNames[index]));
		b.setPositiveButton(activity.activityContext.getString(R.string.btnYes), new DelinkAccountConfirmListener(this));
		b.setNegativeButton(activity.activityContext.getString(R.string.btnCancel), new DeleteAccountCancelListener(this));
		b.show();
	}

}
