/*
 * Dismisses the stored dialog when the view is clicked. The activity field is kept but never read.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
	final ActivityChangePasswordMobileNumberTypeShared activity;
	final Dialog dialog;
	
	DialogCloseListener(ActivityChangePasswordMobileNumberTypeShared activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
