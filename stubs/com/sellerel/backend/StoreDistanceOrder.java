// Stand-in for the pharmacy backend's store order: nearest first, for the backend stand-in's store searches.
package com.sellerel.backend;

import java.util.Comparator;

/** Orders stores by their distance from a point. */
final class StoreDistanceOrder implements Comparator<Rec> {

	private final double latitude;
	private final double longitude;

	StoreDistanceOrder(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public int compare(Rec a, Rec b) {
		return Double.compare(Actions.distance(a, latitude, longitude), Actions.distance(b, latitude, longitude));
	}
}
