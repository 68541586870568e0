/*
 * On acceptance, starts ActivityAddAccountNewExistingUser for a result with request code 0 and the
 * extra comingFromAddAccount set to true. It reaches the activity through the
 * AddAccountTosAcceptClickListener that created it, then cancels the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class TosAcceptConfirmListener implements DialogInterface.OnClickListener {

	final AddAccountTosAcceptClickListener listener;

	TosAcceptConfirmListener(AddAccountTosAcceptClickListener listenerIn) {
		this.listener = listenerIn;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Intent intent = new Intent(this.listener.activity.context, ActivityAddAccountNewExistingUser.class);
		intent.putExtra("comingFromAddAccount", true);
		this.listener.activity.startActivityForResult(intent, 0);
		dialog.cancel();
	}
	
}
