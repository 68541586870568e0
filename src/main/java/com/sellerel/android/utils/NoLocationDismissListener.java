/*
 * Handler for the OK button of the no-location dialog. It dismisses that dialog and does nothing
 * else.
 */
package com.sellerel.android.utils;

import android.content.DialogInterface;

final class NoLocationDismissListener implements DialogInterface.OnClickListener {

	final LocationClickListener parent;
	
	NoLocationDismissListener(LocationClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
