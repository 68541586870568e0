/*
 * Toggles the events section of ActivityPharmacyDetailsFoursquare. Without a check-in it shows an
 * error naming the events label. Otherwise it collapses a visible table or expands a hidden one,
 * flips the expander icon, and on the first expand requests the venue's events instead of showing
 * the table.
 */
package com.sellerel.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

class EventsSectionClickListener implements View.OnClickListener {

	EventsSectionClickListener(ActivityPharmacyDetailsFoursquare actv) {
		activity = actv;
	}

	public void onClick(View v) {
		if (!activity.checkedIn) {
			// The error text is a format string, and the localized events label fills its
			// placeholder.
			AppUtils.showError(activity.context, String.format(activity.context.getString(R.string.errorNoCheckIn), new Object[] { activity.context.getString(R.string.lbEvents) }));
		} else {
			// isShown also needs every ancestor to be visible, so the table counts as hidden while
			// its parent is hidden.
			if (activity.eventsTable.isShown()) {
				((ImageView) v.findViewById(R.id.ivExpandEvents)).setImageResource(R.drawable.img_expander_ic_minimized);
				activity.eventsTable.setVisibility(View.GONE);
			} else {
				((ImageView) v.findViewById(R.id.ivExpandEvents)).setImageResource(R.drawable.img_expander_ic_maximized);
				if (activity.eventsLoaded) {
					activity.eventsTable.setVisibility(View.VISIBLE);
				} else {
					// While the request runs, only the progress indicator changes; eventsLoaded is
					// not set in this class.
					activity.setProgressVisible(true);
					Bundle b = new Bundle();
					// The API version goes out as the v parameter of the GET to
					// venues/<venueId>/events.
					b.putString("v", activity.apiVersion);
					// The "events" response goes to handleEventsResponse through ServerRequestTask.
					new ServerRequestTask(activity, "venues/" + activity.venueId + "/events", b, "GET", "events").execute(new String[0]);
				}
			}

		}

	}

	final ActivityPharmacyDetailsFoursquare activity;
}
