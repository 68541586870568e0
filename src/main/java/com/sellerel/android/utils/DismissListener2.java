package com.sellerel.android.utils;

import android.content.DialogInterface;

/**
 * Only closes the no-location dialog; no other state changes.
 */
final class DismissListener2 implements DialogInterface.OnClickListener {

	final LocationClickListener parent;
	
	DismissListener2(LocationClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
