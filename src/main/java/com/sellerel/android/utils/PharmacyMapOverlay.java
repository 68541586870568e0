/*
 * Shows pharmacy markers on a map with balloons and turns a balloon tap into navigation. Items sit
 * in a list that createItem and size read, and populate must run after each change so the overlay
 * sees them. The store id and name arrays are set separately and indexed by the tapped item's
 * position, so their order must match the items. The modes chosen at construction decide whether a
 * tap opens details, opens details for adding, or returns the store to the caller.
 */
package com.sellerel.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.sellerel.android.ActivityPharmacyDetails;

import java.util.ArrayList;
import java.util.HashMap;

public final class PharmacyMapOverlay extends BalloonItemizedOverlay {
	private ArrayList items = new ArrayList();
	private Activity activity2;
	private boolean selectMode = false;
	private boolean addMode = false;
	private boolean clickable = false;
	private String[] storeIds;
	private String[] storeNames;

	public final void addItem(OverlayItem item) {
		this.items.add(item);
		this.populate();
	}

	@Override
	public final void setDirectionsVisible(boolean visible) {
		this.clickable = visible;
	}

	public final void setStoreIds(String[] ids) {
		this.storeIds = ids;
	}

	public PharmacyMapOverlay(Drawable defaultMarker, MapView mapView, boolean selMode, boolean addMode, Activity activity, HashMap imageCache,
			HashMap lastSize, HashMap bitmapOrgs) {
		// boundCenter sets the marker's bounds so its center sits on the item's point.
		super(activity, boundCenter(defaultMarker), mapView, imageCache, lastSize, bitmapOrgs);
		this.selectMode = selMode;
		this.activity2 = activity;
		this.addMode = addMode;
	}

	// Opens the store details, or returns the chosen store to the caller in select mode.
	@Override
	protected final boolean onTapBalloon(int index) {
		Intent intent;
		// Add mode is checked first, so it wins when select mode is also set.
		if (this.addMode) {
			intent = new Intent(this.activity2, ActivityPharmacyDetails.class);
			intent.putExtra("storeID", this.storeIds[index]);
			intent.putExtra("IsAddMode", true);
			this.activity2.startActivityForResult(intent, 3);
		} else if (this.selectMode) {
			intent = new Intent();
			intent.putExtra("selectedStoreID", this.storeIds[index]);
			intent.putExtra("selectedStoreName", this.storeNames[index]);
			// -1 is Activity.RESULT_OK, so the caller receives the chosen id and name once this
			// screen finishes.
			this.activity2.setResult(-1, intent);
			this.activity2.finish();
		} else {
			intent = new Intent(this.activity2, ActivityPharmacyDetails.class);
			intent.putExtra("storeID", this.storeIds[index]);
			this.activity2.startActivityForResult(intent, 3);
		}

		return true;
	}

	public final void setStoreNames(String[] names) {
		this.storeNames = names;
	}

	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) this.items.get(i);
	}

	public final int size() {
		return this.items.size();
	}

	/** Starts with no item focused. */
	public final void initOverlay() {
		// -1 means no index is focused.
		this.setLastFocusedIndex(-1);
	}

	/** Starts with no items. */
	public final void initItems() {
		this.items.clear();
	}

	/** Populates the still empty overlay so it can be drawn before any item is added. */
	public final void initMarkers() {
		this.populate();
	}

	/** Re-reads the items so the markers are drawn again. */
	public final void refresh() {
		this.populate();
	}
}
