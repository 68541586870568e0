package com.sellerel.android;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch on a banner to the activity's gesture detector. It returns true to consume
 * the touch, so swipes reach onFling.
 */
final class ProgramFlipTouchListener implements View.OnTouchListener
{
	final ProgramImageDisplayRunnable displayRunnable;
	
	ProgramFlipTouchListener(ProgramImageDisplayRunnable displayRunnable) {
		super();
		this.displayRunnable = displayRunnable;
	} // ProgramFlipTouchListener(ProgramImageDisplayRunnable displayRunnable)
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		displayRunnable.loadTask.programActivity.gestureDetector.onTouchEvent(motionEvent);
		return true;
	} // public final boolean onTouch(View view, MotionEvent motionEvent)
} // final class ProgramFlipTouchListener implements View.OnTouchListener
