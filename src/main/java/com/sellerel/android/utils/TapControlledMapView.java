/*
 * MapView that feeds every touch through a GestureDetector before the map sees it. The plain
 * gesture callbacks all decline the event, so only the double-tap listener installed in
 * initGestures can consume a touch; everything else falls through to the map's own handling.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.maps.MapView;

public class TapControlledMapView extends MapView implements GestureDetector.OnGestureListener {
	
	/**
	 * Listener registered through setTapListener.
	 */
	Validatable tapListener;
	
	private GestureDetector gestureDetector;
	
	public TapControlledMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every constructor calls initGestures, since onTouchEvent uses the detector without a
		// null check.
		initGestures();
	}

	public TapControlledMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestures();
	}

	public TapControlledMapView(Context context, String apiKey) {
		super(context, apiKey);
		initGestures();
	}
	
	private void initGestures() {
		// This class is its own OnGestureListener, so the callbacks below are the detector's basic
		// gesture handlers.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setOnDoubleTapListener(new DoubleTapZoomListener(this));
	}

	public final void setTapListener(Validatable listener) {
		tapListener = listener;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Allow gestures to be detected for this MapView object.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A true result means the detector handled the event, and the map then does not process
		// it.
		if (gestureDetector.onTouchEvent(event))
			return true;
		return super.onTouchEvent(event);
	}
	
}
