/*
 * Shows a confirmation dialog when the user accepts the add-account Terms of Service. Its positive
 * button goes to TosAcceptConfirmListener and its negative button to TosAcceptCancelListener, and
 * both receive this listener so they can reach the activity. If building or showing the dialog
 * throws, the exception is recorded in ActivityError.lastError and ActivityError is started with
 * severity 0 instead.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class AddAccountTosAcceptClickListener implements View.OnClickListener {

	final ActivityAddAccountToS activity;
	
	private AddAccountTosAcceptClickListener(ActivityAddAccountToS activityIn) {
		this.activity = activityIn;
	}

	/**
	 * Package-visible entry point; it only forwards to the private constructor, and the byte
	 * argument is not read.
	 */
	AddAccountTosAcceptClickListener(ActivityAddAccountToS activityIn, byte unused) {
		this(activityIn);
	}

	@Override
	public final void onClick(View v) {

		// Display modal confirmation popup
        try {
            AlertDialog.Builder tosAcceptDialogBuilder = new AlertDialog.Builder(this.activity.context);
            tosAcceptDialogBuilder.setTitle(this.activity.context.getResources().getString(R.string.strAcceptTermsOfService));
            // With setCancelable(false), neither back nor an outside tap closes the dialog, so one
            // of the two buttons has to be chosen.
            tosAcceptDialogBuilder.setCancelable(false);
            tosAcceptDialogBuilder.setIcon(R.drawable.ic_dialog_alert);
            tosAcceptDialogBuilder.setMessage(this.activity.context.getResources().getString(R.string.confAcceptAddMemberTOS));

            // Set OK and Cancel buttons
            tosAcceptDialogBuilder.setPositiveButton(this.activity.context.getString(R.string.btnAcceptAndContinue), new TosAcceptConfirmListener(this));

            tosAcceptDialogBuilder.setNegativeButton(this.activity.context.getString(R.string.btnCancel), new TosAcceptCancelListener(this));

            tosAcceptDialogBuilder.show();
        } catch (Exception e) {

            // The report goes into a static field rather than the Intent, and it is stored before
            // ActivityError is launched.
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);

			Intent i = new Intent(this.activity.context, ActivityError.class);
			i.putExtra("severity", 0);
			this.activity.startActivity(i);
			
        }

	}
	
}
