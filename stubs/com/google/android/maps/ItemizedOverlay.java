// Stand-in for com.google.android.maps.ItemizedOverlay of the Google Maps v1 add-on (discontinued;
// not available as a library). It draws nothing; a tap on an item's marker calls onTap(index).
package com.google.android.maps;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay of items that share one marker drawable; subclasses supply the items.
 */
public abstract class ItemizedOverlay extends Overlay {
	private final Drawable defaultMarker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();
	private OverlayItem focus;
	private int lastFocusedIndex = -1;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/**
	 * Sets the bounds so that the bottom centre of the marker is on the point.
	 */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	/**
	 * Sets the bounds so that the centre of the marker is on the point.
	 */
	protected static Drawable boundCenter(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height / 2, width - width / 2, height - height / 2);
		return marker;
	}

	protected abstract OverlayItem createItem(int index);

	public abstract int size();

	/**
	 * Reads the items again through size() and createItem(); no item is focused afterwards.
	 */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
		lastFocusedIndex = -1;
	}

	/**
	 * Called with the index of a tapped item.
	 *
	 * @return true when handled
	 */
	protected boolean onTap(int index) {
		return false;
	}

	public void setFocus(OverlayItem item) {
		focus = item;
		lastFocusedIndex = items.indexOf(item);
	}

	public OverlayItem getFocus() {
		return focus;
	}

	protected void setLastFocusedIndex(int index) {
		lastFocusedIndex = index;
	}

	protected int getLastFocusedIndex() {
		return lastFocusedIndex;
	}

	/**
	 * Hands the tap to the topmost item whose marker bounds contain it.
	 */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.toPixels(point);
		Rect bounds = defaultMarker.getBounds();
		for (int i = items.size() - 1; i >= 0; i--) {
			Point at = mapView.toPixels(items.get(i).getPoint());
			if (bounds.contains(tap.x - at.x, tap.y - at.y)) {
				return onTap(i);
			}
		}
		return false;
	}
}
