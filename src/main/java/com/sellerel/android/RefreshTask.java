/*
 * Waits half a second off the UI thread, then runs RefreshOnUiThread on the home page's UI thread.
 */
package com.sellerel.android;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask<Object, Object, Object> {
    final ActivityHomePage activity;

    private RefreshTask(final ActivityHomePage activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored.
     */
    RefreshTask(final ActivityHomePage activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return pauseBriefly();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // pauseBriefly returns null after a full sleep and "Error" if interrupted; in either case
        // the refresh still runs.
        super.onPostExecute((String) result);
        activity.runOnUiThread(new RefreshOnUiThread(this));
    }

    private static String pauseBriefly() {
        String result = "Error";
        try {
            Thread.sleep(500);
            result = null;
        } catch (InterruptedException ex) {
        }
        return result;
    }
}
