/*
 * Flips the store locator between its list and map views, updating the toggle icon and the refresh
 * image to match. When geo location is not accepted, a tap changes nothing.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.ImageView;

import com.winndixie.rx.android.R;

final class ToggleMapListListener implements
		View.OnClickListener {

	ToggleMapListListener(ActivityStoreLocator activityStoreLocator,
			ImageView imgViewMapListToggle) {
		this.outer = activityStoreLocator;
		imageMapListToggle = imgViewMapListToggle;
	}

	final ActivityStoreLocator outer;
	final ImageView imageMapListToggle;

	public void onClick(View v) {
		// isShown is also false when an ancestor of the list is hidden, so in that case a tap
		// brings the list back instead of showing the map.
		if (!outer.pharmacyList.isShown()) {

			if (outer.geoAccepted) {
				outer.mapView.setVisibility(View.GONE);
				outer.pharmacyList.setVisibility(View.VISIBLE);
				imageMapListToggle.setImageResource(R.drawable.mapview_pin);
				outer.refreshImage
						.setImageResource(R.drawable.xml_button_refresh);
			}
		} else {

			if (outer.geoAccepted) {

				imageMapListToggle.setImageResource(R.drawable.btn_list_view);
				outer.pharmacyList.setVisibility(View.GONE);
				outer.mapView.setVisibility(View.VISIBLE);
				outer.refreshImage
						.setImageResource(R.drawable.xml_button_refresh_location);
			}
		}
	}
}
