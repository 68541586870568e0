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
		// currentIndex steps back by one with wraparound, from 0 to the flipper's last child. The new
		// value goes to refreshIndicators rather than being read from the flipper.
		if (gestureListener.programActivity.currentIndex == 0) {
			gestureListener.programActivity.currentIndex = gestureListener.programActivity.imageFlipper.getChildCount() - 1;
			ActivityPatientProgram.refreshIndicators(gestureListener.programActivity, gestureListener.programActivity.currentIndex);
		} // if (gestureListener.programActivity.currentIndex == 0)
		else {
			gestureListener.programActivity.currentIndex = gestureListener.programActivity.currentIndex - 1;
			ActivityPatientProgram.refreshIndicators(gestureListener.programActivity, gestureListener.programActivity.currentIndex);
		} // else
	} // public final void onAnimationEnd(Animation animation)
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	} // public final void onAnimationRepeat(Animation animation)
	
	@Override
	public final void onAnimationStart(Animation animation) {
		
	} // public final void onAnimationStart(Animation animation)
} // final class ProgramSwipeIndexEndListener implements Animation.AnimationListener
