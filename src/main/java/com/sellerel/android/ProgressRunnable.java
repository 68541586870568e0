/*
 * Shows or hides the activity's shared progress dialog on whichever thread runs it. The dialog is
 * stored in the activity, so a later instance with showProgress false can dismiss it.
 */
package com.sellerel.android;

import android.app.ProgressDialog;

import com.winndixie.rx.android.R;

final class ProgressRunnable
			implements Runnable
		{
			ProgressRunnable(ActivityPharmacyDetailsFoursquare activity, boolean showProgress)
			{
				this.activity = activity;
				this.showProgress = showProgress;
			
			}
			public final void run() {
				if (this.showProgress) {
					// Each show creates a new dialog and overwrites the field, so a later hide
					// reaches only the most recent one.
					this.activity.progressDialog = new ProgressDialog(this.activity.context,R.style.themeProgressDialog);
					this.activity.progressDialog.setMessage(this.activity.context.getString(R.string.dialogLoading));
					this.activity.progressDialog.show();
				} else if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
					this.activity.progressDialog.dismiss();
				}
			}

			final boolean showProgress;
			final ActivityPharmacyDetailsFoursquare activity;
		}
