/*
 * Closes the login screen's notice dialog after saving the checkbox state through
 * AppUtils.saveEncrypted. A value is written on every click, so any earlier choice is overwritten.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.sellerel.android.utils.AppUtils;

/**
 * Stores the dialog's checkbox choice under "showMobileLoginDialog"
 * and closes the dialog.
 */
final class MobileUserConfirmListener implements View.OnClickListener {

	final ActivityLoginMain activity;
	final CheckBox checkBox;
	final Dialog dialog;

	MobileUserConfirmListener(ActivityLoginMain activityLoginMain, CheckBox checkBox2, Dialog dialog2){
		activity = activityLoginMain;
		checkBox = checkBox2;
		dialog = dialog2;
	}

	public final void onClick(View v) {
		// Checked stores "1" and unchecked stores "0"; the meaning of each is up to the code that
		// reads the key.
		if(checkBox.isChecked()){
			AppUtils.saveEncrypted(activity.context, "showMobileLoginDialog", "1");
		}else{
			AppUtils.saveEncrypted(activity.context, "showMobileLoginDialog", "0");
		}

		dialog.dismiss();
	}
}
