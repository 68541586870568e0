/*
 * Handles a tap on a store row in one of three ways, checked in order. In add mode it opens
 * ActivityPharmacyDetails with IsAddMode under request 2. In select mode it returns the store ID
 * and name with RESULT_OK and finishes. Otherwise it opens the details under request 3.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class StoreItemClickListener implements
		AdapterView.OnItemClickListener {

	StoreItemClickListener(ActivityStoreLocator activityStoreLocator) {
		this.outer = activityStoreLocator;
	}

	final ActivityStoreLocator outer;

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (outer.addMode) {
			Intent addStoreIntent = new Intent(outer.context,
					ActivityPharmacyDetails.class);

			// position indexes storeIds and storeNames directly, so both arrays must follow the
			// list's row order.
			addStoreIntent.putExtra("storeID", outer.storeIds[position]);
			addStoreIntent.putExtra("IsAddMode", true);
			outer.startActivityForResult(addStoreIntent,
							2);
		} else if (outer.selectMode) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("selectedStoreID", outer.storeIds[position]);
			returnIntent
					.putExtra("selectedStoreName", outer.storeNames[position]);
			outer.setResult(Activity.RESULT_OK, returnIntent);
			outer.finish();

		}

		else {

			Intent detailIntent = new Intent(outer.context,
					ActivityPharmacyDetails.class);
			detailIntent.putExtra("storeID", outer.storeIds[position]);
			outer.startActivityForResult(detailIntent,
					3);
		}
	}
}
