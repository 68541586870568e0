/*
 * Closes the welcome activity held by a MarketLinkClickListener when the button of its no-market
 * error dialog is pressed.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class MarketErrorDismissListener implements DialogInterface.OnClickListener {

	final MarketLinkClickListener task;

	MarketErrorDismissListener(final MarketLinkClickListener task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		task.activity.finish();
	}
}
