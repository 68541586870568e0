package com.sellerel.android;

import android.view.animation.Animation;

/**
 * Out-animation listener for left-to-right swipes; only the end of the animation does anything.
 */
final class ProgramSwipeIndexEndListener implements Animation.AnimationListener
{
	final ProgramSwipeGestureListener gestureListener;
	
	ProgramSwipeIndexEndListener(ProgramSwipeGestureListener gestureListener) {
		super();
		this.gestureListener = gestureListener;
	} // ProgramSwipeIndexEndListener(ProgramSwipeGestureListener gestureListener)
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// currentIndex is resynced from the displayed child, as the right-to-left listener does
		// at the start, and handed to refreshIndicators.
		gestureListener.programActivity.currentIndex = gestureListener.programActivity.imageFlipper.getDisplayedChild();
		ActivityPatientProgram.refreshIndicators(gestureListener.programActivity, gestureListener.programActivity.currentIndex);
	} // public final void onAnimationEnd(Animation animation)
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	} // public final void onAnimationRepeat(Animation animation)
	
	@Override
	public final void onAnimationStart(Animation animation) {
		
	} // public final void onAnimationStart(Animation animation)
} // final class ProgramSwipeIndexEndListener implements Animation.AnimationListener
