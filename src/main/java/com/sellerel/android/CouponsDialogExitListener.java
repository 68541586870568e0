/*
 * Dialog button handler that finishes the cover-flow activity reached through its owner's task.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class CouponsDialogExitListener implements DialogInterface.OnClickListener {
	final NoCouponsRunnable owner;

	CouponsDialogExitListener(NoCouponsRunnable o) {
		owner = o;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.task.flow.finish();
	}
}
