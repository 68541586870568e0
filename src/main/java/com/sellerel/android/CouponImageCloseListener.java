/*
 * Closes the image dialog opened by CouponClickListener when its close icon is tapped, using
 * dismiss so no cancel callback runs.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

class CouponImageCloseListener implements View.OnClickListener {
	CouponImageCloseListener(CouponClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}

	final CouponClickListener owner;
	final Dialog dialog;
}
