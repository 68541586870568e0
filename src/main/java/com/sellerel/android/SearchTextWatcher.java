/*
 * Keeps the store locator's views in step with the search box text. When the text becomes blank
 * after trimming, onTextChanged hides the advanced-search panel and settles whether the map or the
 * list is shown. afterTextChanged then hides the clear button and, if a query was active, restores
 * the saved document and reloads the stores. Text that is not blank only shows the clear button.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class SearchTextWatcher implements TextWatcher {
	SearchTextWatcher(ActivityStoreLocator activityStoreLocator,
			ImageView imageMapListToggle, Button clearSearchViewButton,
			EditText searchNameOrRadius) {
		this.outer = activityStoreLocator;
		imageView = imageMapListToggle;
		clearSearch = clearSearchViewButton;
		searchNameOrRadius1 = searchNameOrRadius;
	}

	final ActivityStoreLocator outer;
	final ImageView imageView;
	final Button clearSearch;
	final EditText searchNameOrRadius1;

	public void afterTextChanged(Editable arg0) {

		if (arg0.toString().trim().equals("")) {

			clearSearch.setVisibility(View.GONE);

			// Only an active query leads to a reload; clearing text that was never searched leaves
			// the store data as it is.
			if (!outer.searchQuery.equals("")) {

				outer.searchQuery = "";
				// The document is swapped first, so loadStoreData and setupMapAndControls run
				// after XmlRequestBuilder.document already holds savedDocument.
				XmlRequestBuilder.document = ActivityStoreLocator.savedDocument;

				outer.loadStoreData();
				outer.setupMapAndControls();
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.mapview_pin);
			}

			// The hint is reset to storeSearchCriteria every time the box becomes blank.
			searchNameOrRadius1.setHint(XmlRequestBuilder.storeSearchCriteria);
		} else {
			clearSearch.setVisibility(View.VISIBLE);
		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// For one edit, onTextChanged runs before afterTextChanged, so it still sees the old
		// searchQuery; clearing an active query therefore forces the list view.
		if (s.toString().trim().equals("")) {
			LinearLayout clearAdvanceSearch = (LinearLayout) outer
					.findViewById(R.id.llAdvancedSearch);
			clearAdvanceSearch.setVisibility(View.GONE);
			if ((!outer.geoAccepted)
					|| (!outer.searchQuery.equals(""))) {

				imageView.setVisibility(View.VISIBLE);
				outer.mapView.setVisibility(View.GONE);
				outer.pharmacyList.setVisibility(View.VISIBLE);
				outer.refreshImage
						.setImageResource(R.drawable.xml_button_refresh);

			}

			else {
				// Reached only with geo accepted and no query; it flips between list and map, with
				// the same icons used when the map/list toggle is tapped.
				if (!outer.pharmacyList.isShown()) {

					if (outer.geoAccepted) {
						outer.mapView.setVisibility(View.GONE);
						outer.pharmacyList.setVisibility(View.VISIBLE);
						imageView
								.setImageResource(R.drawable.mapview_pin);
						outer.refreshImage
								.setImageResource(R.drawable.xml_button_refresh);
					}
				} else {

					if (outer.geoAccepted) {

						imageView
								.setImageResource(R.drawable.btn_list_view);
						outer.pharmacyList
								.setVisibility(View.GONE);
						outer.mapView.setVisibility(View.VISIBLE);
						outer.refreshImage
								.setImageResource(R.drawable.xml_button_refresh_location);
					}
				}
			}
		}
	}
}
