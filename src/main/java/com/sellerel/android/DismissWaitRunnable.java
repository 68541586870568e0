/*
 * Dismisses the task's wait dialog; LocationFetchTask posts it to the UI thread after reading the
 * location.
 */
package com.sellerel.android;

final class DismissWaitRunnable implements Runnable {
	DismissWaitRunnable(LocationFetchTask task2) {
		this.task = task2;
	}

	final LocationFetchTask task;

	public void run() {
		task.showWaitDialog.dismiss();
	}
}
