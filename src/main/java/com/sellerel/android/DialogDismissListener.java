/*
 * Dismisses the stored dialog when the view is clicked, exactly as DialogCloseListener does; the
 * activity field is never read.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	final ActivityChangePasswordMobileNumberTypeShared activity;
	final Dialog dialog;
	
	DialogDismissListener(ActivityChangePasswordMobileNumberTypeShared activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
