/*
 * Closes the coupon-delete confirmation by dismissing the dialog stored at construction, not the
 * one passed to onClick.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final CouponDeleteClickListener parent;

	final AlertDialog dialog;

	DialogDismissClickListener(CouponDeleteClickListener p, AlertDialog d) {
		parent = p;

		dialog = d;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}
}
