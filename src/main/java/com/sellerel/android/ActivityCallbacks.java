/*
 * Handles the four outcomes reported to ActivityPharmacyDetailsFoursquare through the foursquare
 * TaskCallback interface, using that activity's context and client. On completion it loads the
 * stored access token into the client and then requests the venue. On cancel, API error or service
 * error it shows an alert titled with the configured client display name, and its OK button
 * finishes the activity through a small listener.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.os.Bundle;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class ActivityCallbacks
		implements com.sellerel.android.utils.foursquare.TaskCallback
	{
		@Override
		public void onCancel()
		{
			AlertDialog dialog = (new AlertDialog.Builder(activity.context)).create();
			dialog.setTitle(XmlRequestBuilder.config.get("clientDisplayName"));
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setMessage(activity.getString(R.string.errorSetupCanceled));
			// -1 is DialogInterface.BUTTON_POSITIVE, so the single OK button closes the screen
			// after the cancel message.
			dialog.setButton(-1, activity.context.getString(R.string.btnOK), new CancelFinishListener(this));
			dialog.show();
		}

		@Override
		public void onComplete(Bundle bundle)
		{
			try
			{
				// The token is set on the client before loadVenue runs; any exception from
				// decrypting or loading lands in the catch, which shows the not-logged-in alert
				// instead of loading the venue.
				activity.foursquareClient.setAccessToken(AppUtils.loadDecrypted(activity.getApplicationContext(), "FoursquareAccessToken"));
				activity.loadVenue();
			}
			catch(Exception e)
			{
				AppUtils.showAlert(activity.context, R.string.errorGenericNotLogged);
			}
		}

		@Override
		public void onApiError(com.sellerel.android.utils.foursquare.ApiException e)
		{
			AlertDialog dialog = (new AlertDialog.Builder(activity.context)).create();
			dialog.setTitle(XmlRequestBuilder.config.get("clientDisplayName"));
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			// Shows the exception's own message rather than a fixed string resource.
			dialog.setMessage(e.getMessage());
			dialog.setButton(-1, activity.context.getString(R.string.btnOK), new NotifyFinishListener(this));
			dialog.show();
		}

		@Override
		public void onServiceError(com.sellerel.android.utils.foursquare.ServiceException e)
		{
			AlertDialog dialog = (new AlertDialog.Builder(activity.context)).create();
			dialog.setTitle(XmlRequestBuilder.config.get("clientDisplayName"));
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setMessage(e.getMessage());
			dialog.setButton(-1, activity.context.getString(R.string.btnOK), new AlertFinishListener(this));
			dialog.show();
		}

		private ActivityCallbacks(ActivityPharmacyDetailsFoursquare activity)
		{
			this.activity = activity;
		}

		/**
		 * The byte argument is ignored; this package-visible constructor only delegates to the
		 * private one.
		 */
		ActivityCallbacks(ActivityPharmacyDetailsFoursquare activity, byte b)
		{
			this(activity);
		}

		final ActivityPharmacyDetailsFoursquare activity;
	}
