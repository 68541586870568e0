/*
 * Runs one Foursquare API call off the UI thread and dispatches the response back on it.
 * doInBackground keeps its string arguments and calls the activity's foursquareClient with the
 * endpoint, Bundle parameters and HTTP method, storing the body in responseBody. onPostExecute
 * hides progress, checks the body with isSuccessResponse and branches on requestType to a static
 * handler on ActivityPharmacyDetailsFoursquare or to settings kept in
 * XmlRequestBuilder.foursquareSettings. Failures show an alert, and a failed venue request offers
 * an OK button that finishes the activity.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

import org.json.JSONObject;

final class ServerRequestTask
		extends AsyncTask
	{
		private String sendRequest(String... params)
		{
			try
			{
				// requestArgs is kept for onPostExecute; only the savesetting branch reads it, as
				// a settings key and a "1" flag.
				requestArgs = params;
				responseBody = activity.foursquareClient.request(endpoint, this.params, httpMethod);
			}
			catch(Exception e)
			{
				// On a request exception responseBody keeps its initial empty string, and the
				// alert is posted to the UI thread because this code runs in the background.
				activity.runOnUiThread(new LoginErrorToast(this));
			}
			// The AsyncTask result is always an empty string; the response travels through the
			// responseBody field instead.
			return "";
		}

		protected final Object doInBackground(Object aobj[])
		{
			// The raw override receives an Object[], so the arguments are copied into a String[];
			// a non-String element would make copyOf throw ArrayStoreException.
			return sendRequest(java.util.Arrays.copyOf(aobj, aobj.length, String[].class));
		}

		protected final void onPostExecute(Object obj)
		{
			super.onPostExecute((String)obj);
			
			try
			{
				// Progress is hidden first so every branch, including the failure path, starts
				// without the dialog; the chained check-in shows it again.
				activity.setProgressVisible(false);
				if(activity.isSuccessResponse(responseBody))
				{
				// Types are compared case-insensitively, so "Venue" and "venue" take the same
				// branch; an unmatched type does nothing on success.
				if(requestType.equalsIgnoreCase("photos"))
				{
					ActivityPharmacyDetailsFoursquare.handlePhotosResponse(activity, responseBody);
				} else
				
				if(requestType.equalsIgnoreCase("events"))
				{
					ActivityPharmacyDetailsFoursquare.handleEventsResponse(activity, responseBody);
				} else
				
				if(requestType.equalsIgnoreCase("venue"))
				{
					ActivityPharmacyDetailsFoursquare.handleVenueResponse(activity, responseBody);
				} else
				
				if(requestType.equalsIgnoreCase("checkin"))
				{
					// Stores the encrypted flag "1" under ShareFoursquareCheckin before the
					// check-in handler runs.
					AppUtils.saveEncrypted(activity.context, "ShareFoursquareCheckin", "1");
					ActivityPharmacyDetailsFoursquare.handleCheckinResponse(activity, responseBody);
				} else
				
				if(requestType.equalsIgnoreCase("settings"))
				{
					// Reads the four broadcast booleans from response.settings; a missing key
					// makes getBoolean throw, which lands in the catch and shows the generic
					// alert.
					JSONObject jsonObject = new JSONObject(responseBody);
					jsonObject = jsonObject.getJSONObject("response").getJSONObject("settings");
					XmlRequestBuilder.foursquareSettings.put("sendToTwitter", Boolean.valueOf(jsonObject.getBoolean("sendToTwitter")));
					XmlRequestBuilder.foursquareSettings.put("sendMayorshipsToTwitter", Boolean.valueOf(jsonObject.getBoolean("sendMayorshipsToTwitter")));
					XmlRequestBuilder.foursquareSettings.put("sendToFacebook", Boolean.valueOf(jsonObject.getBoolean("sendToFacebook")));
					XmlRequestBuilder.foursquareSettings.put("sendMayorshipsToFacebook", Boolean.valueOf(jsonObject.getBoolean("sendMayorshipsToFacebook")));
					ActivityPharmacyDetailsFoursquare.showSettings(activity);
				} else
				
				if(requestType.equalsIgnoreCase("savesetting"))
				{
					// For example, arguments {"sendToTwitter", "1"} cache true, and any second
					// value other than "1" caches false.
					XmlRequestBuilder.foursquareSettings.put(requestArgs[0], Boolean.valueOf(requestArgs[1].equals("1")));
					AppUtils.showError(activity.context, "Success");
				} else
				
				if(requestType.equalsIgnoreCase("readsettingsandcheckin"))
				{
					JSONObject jsonObject = new JSONObject(responseBody);
					jsonObject = jsonObject.getJSONObject("response").getJSONObject("settings");
					XmlRequestBuilder.foursquareSettings.put("sendToTwitter", Boolean.valueOf(jsonObject.getBoolean("sendToTwitter")));
					XmlRequestBuilder.foursquareSettings.put("sendMayorshipsToTwitter", Boolean.valueOf(jsonObject.getBoolean("sendMayorshipsToTwitter")));
					XmlRequestBuilder.foursquareSettings.put("sendToFacebook", Boolean.valueOf(jsonObject.getBoolean("sendToFacebook")));
					XmlRequestBuilder.foursquareSettings.put("sendMayorshipsToFacebook", Boolean.valueOf(jsonObject.getBoolean("sendMayorshipsToFacebook")));
					// Chains the check-in once the settings are cached, using the same broadcast
					// format as CheckinClickListener.
					activity.setProgressVisible(true);
					Bundle b = new Bundle();
					b.putString("venueId", activity.venueId);
					b.putString("v", activity.apiVersion);
					// With sendToFacebook true and sendToTwitter false the cached values give
					// "public,facebook".
					b.putString("broadcast", "public".toString() + (((Boolean)XmlRequestBuilder.foursquareSettings.get("sendToFacebook")).booleanValue()? ",facebook": "").toString() + (((Boolean)XmlRequestBuilder.foursquareSettings.get("sendToTwitter")).booleanValue()? ",twitter": "").toString());
					(new ServerRequestTask(activity, "checkins/add", b, "POST", "checkin")).execute(new String[0]);
				} else
				
				if(requestType.equalsIgnoreCase("herenow"))
					ActivityPharmacyDetailsFoursquare.handleHereNowResponse(activity, responseBody);
				}
				else
					{
						// Reached when isSuccessResponse rejects the body; only venue failures
						// read meta.errorDetail, and every other type gets the generic alert.
						activity.setProgressVisible(false);
						if(requestType.equalsIgnoreCase("venue"))
						{
							AlertDialog dialog = (new AlertDialog.Builder(activity.context)).create();
							dialog.setTitle(XmlRequestBuilder.config.get("clientDisplayName"));
							dialog.setIcon(android.R.drawable.ic_dialog_alert);
							// An empty body left by a failed request, or one without
							// meta.errorDetail, throws here and the catch shows the generic alert
							// instead.
							JSONObject jsonObject = new JSONObject(responseBody);
							dialog.setMessage(jsonObject.getJSONObject("meta").getString("errorDetail"));
							dialog.setButton(-1, activity.context.getString(R.string.btnOK), new ErrorFinishListener(this));
							dialog.show();
						} else
						{
							AppUtils.showAlert(activity.context, R.string.errorGenericNotLogged);
						}
						
					}

			}
			catch(Exception e)
			{
				// Any exception from parsing or a handler ends here, so the screen is left without
				// progress and with an alert.
				activity.setProgressVisible(false);
				activity.runOnUiThread(new ParseErrorToast(this));
			}
		}

		private String httpMethod;
		private String endpoint;
		private Bundle params;
		private String requestType;
		private String requestArgs[];
		private String responseBody;
		final ActivityPharmacyDetailsFoursquare activity;

		/**
		 * type picks the onPostExecute branch, and method is passed to the client as the HTTP
		 * verb, as with "POST" for checkins/add.
		 */
		public ServerRequestTask(ActivityPharmacyDetailsFoursquare au, String url, Bundle b, String method, String type)
		{
			// responseBody starts empty so a failed request still leaves a non-null body for
			// isSuccessResponse.
			responseBody = "";
			httpMethod = "";
			activity = au;
			endpoint = url;
			params = b;
			httpMethod = method;
			requestType = type;
		}
	}
