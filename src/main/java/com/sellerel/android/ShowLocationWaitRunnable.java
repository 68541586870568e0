package com.sellerel.android;

import android.app.ProgressDialog;

import com.winndixie.rx.android.R;

final class ShowLocationWaitRunnable implements Runnable {

	ShowLocationWaitRunnable(LocationFetchTask task1) {
		this.task = task1;
	}

	final LocationFetchTask task;

	/**
	 * Requests updates from task.provider every 5000 ms with no minimum distance. It runs on the
	 * UI thread, which supplies the Looper.
	 */
	public void run() {

		/*
		 * Requesting a location update before displaying the busy dialog
		 */
		task.osLocator.locationManager.requestLocationUpdates(
				task.provider, 5000L,
				0.0F, task.locationListener);

		task.osLocator.context.setTheme(R.style.Theme_Transparent);
		/*
		 * Initializing and displaying the wait dialog while location is
		 * retrieved
		 */
		task.showWaitDialog = new ProgressDialog(
				task.osLocator.context);

		task.showWaitDialog
				.setMessage(task.osLocator.context
						.getString(R.string.dialogWaitingForLocation));
		// Non-cancelable, so it stays until the task dismisses it.
		task.showWaitDialog.setCancelable(false);

		task.showWaitDialog.show();

	}
}
