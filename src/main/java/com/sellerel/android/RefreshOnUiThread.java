/*
 * Reloads the notifications of the activity held by the given RefreshTask when run.
 */
package com.sellerel.android;

final class RefreshOnUiThread implements Runnable {
    final RefreshTask task;

    RefreshOnUiThread(RefreshTask delayedRefreshTask) {
        task = delayedRefreshTask;
    }

    public final void run() {
        task.activity.loadNotifications();
    }
}
