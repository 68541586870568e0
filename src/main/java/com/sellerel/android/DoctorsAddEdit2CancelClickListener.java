/*
 * Cancel-button handler for the second doctor form. It asks for confirmation in a dialog whose Yes
 * and No buttons are handled by DoctorsAddEdit2CancelYesListener and
 * DoctorsAddEdit2CancelNoListener, each built with this listener so it can reach the activity
 * through it.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class DoctorsAddEdit2CancelClickListener implements View.OnClickListener {
	
	private DoctorsAddEdit2CancelClickListener(final ActivityDoctorsAddEdit2 activity) {
		this.activity = activity;
	}
	
	DoctorsAddEdit2CancelClickListener(final ActivityDoctorsAddEdit2 activity, byte marker) {
		this(activity);
	}
	
	final ActivityDoctorsAddEdit2 activity;
	
	public final void onClick(View view) {
		try{
			String confirmation = activity.context.getString(R.string.confCancelAddDoctor);
			// When the static editing flag is set, the edit-specific question replaces the add
			// wording.
			if (ActivityDoctorsAddEdit2.editing) {
				confirmation = activity.context.getString(R.string.confCancelEditDoctor);
			}
			AlertDialog dialog = AppUtils.buildErrorDialog(activity.context, confirmation);
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.context.getString(R.string.btnYes), new DoctorsAddEdit2CancelYesListener(this));
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.context.getString(R.string.btnNo), new DoctorsAddEdit2CancelNoListener(this));
			dialog.show();
		} catch (Exception e) {
			// Any failure while building or showing the dialog is stored in the static
			// ActivityError.lastError, and the error screen then opens with severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);
		}
		
	}

}
