/*
 * Empties the store search box, hides the advanced-search panel and then decides whether the map
 * or the list is shown. If geo location is not accepted, or a search query is still set, the list
 * is forced into view and the toggle image is hidden. Otherwise the current view is flipped
 * between list and map, and the toggle and refresh images are updated to match.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.winndixie.rx.android.R;

final class ClearSearchListener implements
		View.OnClickListener {

	ClearSearchListener(ActivityStoreLocator activityStoreLocator,
			EditText searchNameOrRadius, ImageView imageMapListToggle) {
		this.outer = activityStoreLocator;
		searchNameOrRadius1 = searchNameOrRadius;
		imageView = imageMapListToggle;
	}

	final ActivityStoreLocator outer;
	final EditText searchNameOrRadius1;
	final ImageView imageView;

	public void onClick(View v) {
		searchNameOrRadius1.setText("");

		// clears advance search results
		LinearLayout clearAdvanceSearch = (LinearLayout) outer
				.findViewById(R.id.llAdvancedSearch);

		clearAdvanceSearch.setVisibility(View.GONE);

		// searchQuery is only read here, not cleared, so a query set earlier still forces the list
		// view.
		if ((!outer.geoAccepted)
				|| (!outer.searchQuery.equals(""))) {

			imageView.setVisibility(View.INVISIBLE);
			outer.mapView.setVisibility(View.GONE);
			outer.pharmacyList.setVisibility(View.VISIBLE);
			outer.refreshImage
					.setImageResource(R.drawable.xml_button_refresh);

		}

		else {
			// This branch is reached only when geoAccepted is true and searchQuery is empty. A
			// hidden list is shown with the map pin icon; a visible list gives way to the map,
			// with the list icon and the location refresh image.
			if (!outer.pharmacyList.isShown()) {

				if (outer.geoAccepted) {
					outer.mapView.setVisibility(View.GONE);
					outer.pharmacyList.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.mapview_pin);
					outer.refreshImage
							.setImageResource(R.drawable.xml_button_refresh);
				}

				else {
					imageView.setImageResource(R.drawable.mapview_pin);
				}
			} else {

				if (outer.geoAccepted) {

					imageView.setImageResource(R.drawable.btn_list_view);
					outer.pharmacyList.setVisibility(View.GONE);
					outer.mapView.setVisibility(View.VISIBLE);
					outer.refreshImage
							.setImageResource(R.drawable.xml_button_refresh_location);
				}

				else {
					imageView.setImageResource(R.drawable.mapview_pin);
				}

			}
		}

	}
}
