package com.sellerel.android;

import android.view.animation.Animation;

/**
 * Out-animation listener for right-to-left swipes. When the animation starts, it resyncs
 * currentIndex from the displayed child and hands it to refreshIndicators.
 */
final class ProgramSwipeStartListener implements Animation.AnimationListener
{
	final ProgramSwipeGestureListener gestureListener;
	
	ProgramSwipeStartListener(ProgramSwipeGestureListener gestureListener) {
		super();
		this.gestureListener = gestureListener;
	} // ProgramSwipeStartListener(ProgramSwipeGestureListener gestureListener)
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		
	} // public final void onAnimationEnd(Animation animation)
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	} // public final void onAnimationRepeat(Animation animation)
	
	@Override
	public final void onAnimationStart(Animation animation) {
		gestureListener.programActivity.currentIndex = 
				gestureListener.programActivity.imageFlipper.getDisplayedChild();
		
		ActivityPatientProgram.refreshIndicators(gestureListener.programActivity, gestureListener.programActivity.currentIndex);
	} // public final void onAnimationStart(Animation animation)
} // final class ProgramSwipeStartListener implements Animation.AnimationListener
