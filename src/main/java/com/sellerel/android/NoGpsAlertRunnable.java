/*
 * Builds and shows the no-GPS alert with the errorNoGPS message and an OK positive button handled
 * by NoGpsAlertClickListener. LocationFetchTask posts it to the UI thread when a page-load
 * location read fails.
 */
package com.sellerel.android;

import android.app.AlertDialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class NoGpsAlertRunnable implements Runnable {

	NoGpsAlertRunnable(LocationFetchTask task2) {
		this.task = task2;
	}

	final LocationFetchTask task;

	public void run() {
		AlertDialog noGpsAlert = AppUtils
				.buildAlertDialog(
						task.osLocator.context,
						task.osLocator.context
								.getString(R.string.errorNoGPS));

		noGpsAlert.setButton(AlertDialog.BUTTON_POSITIVE, task.osLocator.context
				.getString(R.string.btnOK), new NoGpsAlertClickListener(
				this));
		noGpsAlert.show();
	}
}
