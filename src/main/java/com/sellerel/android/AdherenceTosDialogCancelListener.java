/*
 * Dismisses a dialog shown over ActivityAdherenceTOS and does nothing else; the stored activity is
 * not read by the click.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class AdherenceTosDialogCancelListener implements DialogInterface.OnClickListener {

	final ActivityAdherenceTOS activity;
	
	private AdherenceTosDialogCancelListener(ActivityAdherenceTOS activityIn) {
		this.activity = activityIn;
	}

	AdherenceTosDialogCancelListener(ActivityAdherenceTOS activityIn, byte unused) {
		this(activityIn);
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
	
}
