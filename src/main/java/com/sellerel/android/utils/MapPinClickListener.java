/*
 * Click handler for a map pin: on click it points the owning overlay's directions button at a new
 * LocationClickListener built from this handler, which carries the pin's GeoPoint.
 */
package com.sellerel.android.utils;

import android.view.View;

import com.google.android.maps.GeoPoint;

final class MapPinClickListener implements View.OnClickListener {

	final GeoPoint point;
	final BalloonItemizedOverlay owner;

	MapPinClickListener(BalloonItemizedOverlay balloonItemizedOverlay, GeoPoint point) {
		this.owner = balloonItemizedOverlay;
		this.point = point;
	}

	@Override
	public final void onClick(View view) {
		
		owner.directionsButton.setOnClickListener(new LocationClickListener(this));
	}

}
