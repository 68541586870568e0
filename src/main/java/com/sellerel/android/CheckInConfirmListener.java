/*
 * Confirms a check-in from a dialog. On click it closes the dialog, shows progress, and starts a
 * ServerRequestTask that posts to checkins/add with the venue id, API version and a broadcast list
 * built from two check boxes. The task's "checkin" type routes the response to the activity's
 * check-in handling.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

final class CheckInConfirmListener
			implements View.OnClickListener
		{

			public final void onClick(View v)
			{
				this.dialog.cancel();
					outer.activity.setProgressVisible(true);
					Bundle xmlRequestBuilder = new Bundle();
					xmlRequestBuilder.putString("venueId", outer.activity.venueId);
					xmlRequestBuilder.putString("v", outer.activity.apiVersion);
					// Only Twitter ticked gives "public,twitter", and no ticks gives "public". The
					// ticks are used for this request only and are not written to foursquareSettings.
					xmlRequestBuilder.putString("broadcast", "public".toString() + (this.facebookBox.isChecked()? ",facebook": "").toString() + (this.twitterBox.isChecked()? ",twitter": "").toString());
					// The empty String array is harmless because ServerRequestTask takes its
					// request parameters from the Bundle, not from these arguments.
					new ServerRequestTask(outer.activity, "checkins/add", xmlRequestBuilder, "POST", "checkin").execute(new String[0]);
				
			}

			CheckInConfirmListener(CheckinClickListener outer,Dialog initdialog,CheckBox initcheckBox,CheckBox initcheckBox2)
			{
				this.outer = outer;
				this.dialog = initdialog;
				this.facebookBox = initcheckBox;
				this.twitterBox = initcheckBox2;
			}

			final CheckinClickListener outer;
			final Dialog dialog;
			final CheckBox facebookBox;
			final CheckBox twitterBox;
		}
