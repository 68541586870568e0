/*
 * OK handler for the no-GPS alert: it reaches the store locator through the runnable's task,
 * clears both coordinates and starts a store search without a location.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class NoGpsAlertClickListener implements
		DialogInterface.OnClickListener {

	NoGpsAlertClickListener(NoGpsAlertRunnable noGpsAlertRunnable) {
		this.thread = noGpsAlertRunnable;
	}

	final NoGpsAlertRunnable thread;

	public void onClick(DialogInterface dialog, int which) {
		thread.task.osLocator.userLatitude = thread.task.osLocator.userLongitude = "";
		thread.task.osLocator.startStoreSearch();
	}
}
