package com.sellerel.android;

import android.view.animation.Animation;

/**
 * At the start of each flip animation, copies the flipper's displayed child into currentIndex and
 * hands it to refreshIndicators, so the index follows the flipper.
 */
final class ProgramFlipAnimationListener implements Animation.AnimationListener
{
	final ActivityPatientProgram programActivity;
	
	ProgramFlipAnimationListener(ActivityPatientProgram programActivity) {
		super();
		
		this.programActivity = programActivity;
	} // ProgramFlipAnimationListener(ActivityPatientProgram programActivity)
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		
	} // public final void onAnimationEnd(Animation animation)
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	} // public final void onAnimationRepeat(Animation animation)
	
	@Override
	public final void onAnimationStart(Animation animation) {
		programActivity.currentIndex = 
				programActivity.imageFlipper.getDisplayedChild();
		
		ActivityPatientProgram.refreshIndicators(programActivity, programActivity.currentIndex);
	} // public final void onAnimationStart(Animation animation)
} // final class ProgramFlipAnimationListener implements Animation.AnimationListener
