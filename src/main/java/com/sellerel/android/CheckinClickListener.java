/*
 * Starts a Foursquare check-in for the venue on ActivityPharmacyDetailsFoursquare. If the
 * decrypted "ShareFoursquareCheckin" setting is missing or "1", it goes straight to a
 * ServerRequestTask. Otherwise it first shows a dialog with Facebook and Twitter checkboxes, whose
 * Proceed and Cancel buttons are handled by CheckInConfirmListener and CancelListener. Both direct
 * paths show the activity's progress indicator before the request starts.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class CheckinClickListener implements View.OnClickListener {
	final ActivityPharmacyDetailsFoursquare activity;

	CheckinClickListener(ActivityPharmacyDetailsFoursquare activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// A missing value counts the same as "1", and the comparison ignores case. The value is
		// loaded a second time only when the first load returned non-null.
		if (AppUtils.loadDecrypted(activity.context, "ShareFoursquareCheckin") == null || AppUtils.loadDecrypted(activity.context, "ShareFoursquareCheckin").equalsIgnoreCase("1")) {
			// An empty foursquareSettings means the sharing settings have not been fetched. The
			// "readsettingsandcheckin" response caches them and then posts the check-in itself.
			if (XmlRequestBuilder.foursquareSettings.isEmpty()) {
				// Despite its name, this Bundle carries the request parameters; "v" holds the
				// activity's apiVersion.
				Bundle xmlRequestBuilder = new Bundle();
				xmlRequestBuilder.putString("v", activity.apiVersion);
				activity.setProgressVisible(true);
				// GET of settings/all, tagged "readsettingsandcheckin" so that the reply handling
				// knows a check-in follows.
				new ServerRequestTask(activity, "settings/all", xmlRequestBuilder, "GET", "readsettingsandcheckin").execute(new String[0]);
			} else {
				activity.setProgressVisible(true);
				Bundle xmlRequestBuilder = new Bundle();
				xmlRequestBuilder.putString("venueId", activity.venueId);
				xmlRequestBuilder.putString("v", activity.apiVersion);
				// Needs Boolean values for both keys whenever foursquareSettings is non-empty. Example:
				// Facebook true and Twitter false gives "public,facebook".
				xmlRequestBuilder.putString("broadcast", "public".toString() + (((Boolean) XmlRequestBuilder.foursquareSettings.get("sendToFacebook")).booleanValue()? ",facebook": "").toString() + (((Boolean) XmlRequestBuilder.foursquareSettings.get("sendToTwitter")).booleanValue()? ",twitter": "").toString());
				// POST to checkins/add tagged "checkin", carrying venueId, v and broadcast.
				new ServerRequestTask(activity, "checkins/add", xmlRequestBuilder, "POST", "checkin").execute(new String[0]);
			}
		} else {
			// Ask which networks the check-in is shared with
			Dialog dialog = new Dialog(activity.context, R.style.dialogProcessing);
			// Not cancelable, so only the two buttons close the dialog.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.user_feedback);
			LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.llParent);
			TextView textView = (TextView) dialog.findViewById(R.id.tvTitle);
			final CheckBox facebook = new CheckBox(activity.context);
			facebook.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			facebook.setText(activity.context.getString(R.string.lbFacebook));
			facebook.setTextAppearance(activity.context, R.style.cboxStyle);
			final CheckBox twitter = new CheckBox(activity.context);
			twitter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			twitter.setText(activity.context.getString(R.string.lbTwitter));
			twitter.setTextAppearance(activity.context, R.style.cboxStyle);
			// Indices 1 and 2 place the two checkboxes directly after the first child of llParent.
			linearLayout.addView(facebook, 1);
			linearLayout.addView(twitter, 2);
			TextView textView2 = (TextView) dialog.findViewById(R.id.tvMessage);
			textView.setText(activity.context.getString(R.string.titleShareCheckIn));
			textView2.setText(activity.context.getString(R.string.strNoteShareCheckIn));
			((CheckBox) dialog.findViewById(R.id.cboxDontAskAgain)).setVisibility(View.GONE);
			// The yes and no buttons of the shared user_feedback layout are relabelled Proceed and
			// Cancel.
			Button button = (Button) dialog.findViewById(R.id.btnYes);
			button.setText(activity.context.getString(R.string.btnProceed));
			Button button2 = (Button) dialog.findViewById(R.id.btnNo);
			button2.setText(activity.context.getString(R.string.btnCancel));
			// The confirm listener receives the dialog and both checkboxes along with this
			// listener.
			button.setOnClickListener(new CheckInConfirmListener(this, dialog, facebook, twitter));
			button2.setOnClickListener(new CancelListener(this, dialog));
			dialog.show();
		}
	}
}
