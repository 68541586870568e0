/*
 * Warns the user when the auto-login checkbox is turned on. The dialog's Cancel button unchecks
 * the box again, and its Accept button just closes the dialog.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.winndixie.rx.android.R;

final class LoginAutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityLoginMain activity;

	LoginAutoLoginCheckListener(ActivityLoginMain activityLoginMain) {
		activity = activityLoginMain;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Turning the box off shows nothing, so unchecking from Cancel does not reopen the dialog.
		if (isChecked) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.context);
			alertDialog.setTitle(activity.context.getResources().getString(R.string.app_name));
			// Not cancelable, so the user must press one of the two buttons to leave it.
			alertDialog.setCancelable(false);
			alertDialog.setIcon(R.drawable.ic_dialog_alert);
			alertDialog.setMessage(activity.context.getString(R.string.strMessageTurningOnAutoLogin));
			alertDialog.setNegativeButton(activity.context.getString(R.string.btnCancel), new AutoLoginCancelListener(this));
			alertDialog.setPositiveButton(activity.context.getString(R.string.btnAccept), new AutoLoginDismissListener(this));
			alertDialog.show();
		}

	}
}
