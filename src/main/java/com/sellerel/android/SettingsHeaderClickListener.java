/*
 * Expands or collapses the settings section of the pharmacy details screen when its header is
 * clicked. Expanding either fetches the settings from the server or shows the cached ones through
 * showSettings. Collapsing hides the section and sets the minimized expander icon.
 */
package com.sellerel.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

class SettingsHeaderClickListener implements View.OnClickListener {

	SettingsHeaderClickListener(ActivityPharmacyDetailsFoursquare actv) {
		activity = actv;
	}

	public void onClick(View v) {
		if (!activity.settingsValueSection.isShown()) {
			// Settings come from the server only while foursquareSettings is empty. The "settings" response
			// fills the cache and then calls showSettings.
			if (XmlRequestBuilder.foursquareSettings.isEmpty()) {
				// The GET to settings/all carries the API version as "v" and is tagged "settings".
				// The progress indicator is turned on before the task starts.
				Bundle b = new Bundle();
				b.putString("v", activity.apiVersion);
				activity.setProgressVisible(true);
				new ServerRequestTask(activity, "settings/all", b, "GET", "settings").execute(new String[0]);
			} else {
				ActivityPharmacyDetailsFoursquare.showSettings(activity);
			}
		} else {
			// The expander icon is looked up inside the clicked header view v, so that view's
			// layout must contain ivExpandSettings.
			activity.settingsValueSection.setVisibility(View.GONE);
			((ImageView) v.findViewById(R.id.ivExpandSettings)).setImageResource(R.drawable.img_expander_ic_minimized);
		}
	}

	final ActivityPharmacyDetailsFoursquare activity;
}
