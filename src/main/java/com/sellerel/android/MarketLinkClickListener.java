/*
 * Handles a dialog button by opening a URL in whatever app handles ACTION_VIEW, then finishing the
 * welcome activity. If starting that activity throws, it shows an alert instead, and the alert's
 * OK button finishes the activity through MarketErrorDismissListener. If building or showing that
 * alert also fails, the error is stored in ActivityError.lastError and the error screen starts
 * with severity 0.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class MarketLinkClickListener implements DialogInterface.OnClickListener {

	final ActivityWelcomePage activity;
	final String url;

	MarketLinkClickListener(final ActivityWelcomePage activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {						
		try {

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Starts the viewer as a new task, apart from this app's task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent); 
			activity.finish();

		} catch (Exception ex) {

			try {
				final String message = activity.context.getString(R.string.errorNoMarketInstalled); 

				AlertDialog alertDialog = AppUtils.buildAlertDialog(activity.context, message);

				alertDialog.setIcon(R.drawable.icon);
				alertDialog.setButton(activity.context.getString(R.string.btnOK), new MarketErrorDismissListener(this));
				alertDialog.show();
			}
			catch (Exception alertEx) {
				ActivityError.lastError = new ErrorReport(getClass().toString(), alertEx);
				final Intent errorIntent = new Intent(activity.context, ActivityError.class);
				errorIntent.putExtra("severity", 0);
				activity.startActivity(errorIntent);
			}
		}				
	}

}
