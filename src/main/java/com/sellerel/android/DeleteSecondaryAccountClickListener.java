/*
 * Asks the user to confirm removing the pending account at this row, using the pending name
 * arrays. Yes goes to DelinkSecondaryConfirmListener, which sends the delink request. Cancel goes
 * to DeleteSecondaryCancelListener, which only closes the dialog.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;

import com.winndixie.rx.android.R;

final class DeleteSecondaryAccountClickListener implements View.OnClickListener {
	
	final ActivityProxyAccounts activity;
	final int index;

	DeleteSecondaryAccountClickListener(ActivityProxyAccounts activity, int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity.activityContext);
		b.setTitle(activity.activityContext.getString(R.string.titleDeleteAccount));
		// Not cancelable, so Back or an outside tap cannot dismiss it.
		b.setCancelable(false);
		b.setIcon(R.drawable.ic_dialog_alert);
		// The first name is formatted before the last name. index must be valid for
		// pendingFirstNames and pendingLastNames.
		b.setMessage(String.format(activity.activityContext.getString(R.string.confDeleteAccount), activity.pendingFirstNames[index], activity.pendingLastNames[index]));
		b.setPositiveButton(activity.activityContext.getString(R.string.btnYes), new DelinkSecondaryConfirmListener(this));
		b.setNegativeButton(activity.activityContext.getString(R.string.btnCancel), new DeleteSecondaryCancelListener(this));
		b.show();
	}

}
