/*
 * Zooms a TapControlledMapView in around the point of a double tap, and treats a confirmed single
 * tap as handled only when the view's tap listener is set and valid.
 */
package com.sellerel.android.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapZoomListener implements GestureDetector.OnDoubleTapListener {
	final TapControlledMapView mapView;

	DoubleTapZoomListener(TapControlledMapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		System.gc();
		this.mapView.getController().zoomInFixing((int) event.getX(), (int) event.getY());
		// Returning false leaves the double tap unconsumed, so the detector's other handlers still
		// see it.
		return false;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		return this.mapView.tapListener != null ? this.mapView.tapListener.isValid() : false;
	}
}
