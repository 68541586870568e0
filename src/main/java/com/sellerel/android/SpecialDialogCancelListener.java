/*
 * View click handler that cancels the given dialog, which also runs any cancel listener set on
 * that dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class SpecialDialogCancelListener
implements View.OnClickListener {
	final SpecialRowClickListener parent;
	final Dialog dialog;

	SpecialDialogCancelListener(SpecialRowClickListener p, Dialog d) {
		parent = p;
		dialog = d;
	}

	public final void
	onClick(View v) {
		dialog.cancel();
	}
}
