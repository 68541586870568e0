/*
 * Asks the user to confirm removing the denied account at this row, using the denied name arrays.
 * Yes goes to DelinkTertiaryConfirmListener, which sends the delink request. Cancel goes to
 * DeleteTertiaryCancelListener, which only closes the dialog.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;

import com.winndixie.rx.android.R;

final class DeleteTertiaryAccountClickListener implements View.OnClickListener {
	
	final ActivityProxyAccounts activity;
	final int index;

	DeleteTertiaryAccountClickListener(ActivityProxyAccounts activity,
			int index) {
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
		// deniedFirstNames and deniedLastNames.
		b.setMessage(String.format(activity.activityContext.getString(R.string.confDeleteAccount), activity.deniedFirstNames[index], activity.deniedLastNames[index]));
		b.setPositiveButton(activity.activityContext.getString(R.string.btnYes), new DelinkTertiaryConfirmListener(this));
		b.setNegativeButton(activity.activityContext.getString(R.string.btnCancel), new DeleteTertiaryCancelListener(this));
		b.show();
	}

}
