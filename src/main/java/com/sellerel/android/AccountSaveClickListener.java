/*
 * Checks the username and password typed into an add-account dialog, stores them and then starts
 * calendar sync. A blank field after trimming shows an error dialog whose OK button gets a focus
 * listener built from this object. When both fields are filled, the username without "@gmail.com"
 * and the password are stored through AppUtils.saveEncrypted, the dialog is dismissed and
 * ActivityGmailCalendarSync is started for result.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class AccountSaveClickListener implements
		View.OnClickListener {

	AccountSaveClickListener(ActivityAccountsNew activityAccountsNew,
			EditText etUsername, EditText etPassWd, Dialog dlgAddGoogle) {
		this.outer = activityAccountsNew;

		userNameField = etUsername;
		passwordField = etPassWd;
		dialog = dlgAddGoogle;
	}

	final EditText passwordField;
	final EditText userNameField;
	final Dialog dialog;
	final ActivityAccountsNew outer;

	public void onClick(View v) {
		String textUserName = userNameField.getText().toString().trim();
		String textPasswd = passwordField.getText().toString().trim();
		Intent intent;
		String strUname = null;
		// The username is checked first, so when both fields are blank only the username error is
		// shown.
		if (textUserName.equals("")) {
			
			AlertDialog uNameMandDialog = AppUtils
					.buildErrorDialog(
							outer.context,
							outer.context
									.getString(R.string.valUserNameMand));

			
			uNameMandDialog.setButton(outer.context
					.getString(R.string.btnOK), new FocusRequestClickListener(
					this));

			uNameMandDialog.show();
		} else if (textPasswd.equals("")) {
			
			AlertDialog passWMandDialog = AppUtils
					.buildErrorDialog(
							outer.context,
							outer.context
									.getString(R.string.valPasswordMand));

			
			passWMandDialog.setButton(outer.context
					.getString(R.string.btnOK), new FocusOnDismissListener(
					this));

			passWMandDialog.show();
		}
		
		
		
		else {
		
			strUname = textUserName.replace("@gmail.com", "");
			  AppUtils.saveEncrypted(outer.context, "googleUsername",strUname);
			  AppUtils.saveEncrypted(outer.context, "googlePassword", textPasswd);
		
			dialog.dismiss();
		
		intent = new Intent(outer.context,
				ActivityGmailCalendarSync.class);
		intent.putExtra("arg0", "");
		intent.putExtra("uname", strUname);
		intent.putExtra("passwd", textPasswd);
		intent.putExtra("syncStatus", "sync");

		// The result comes back to the outer activity under request code 9.
		outer.startActivityForResult(intent, 9);
		}
	}
}
