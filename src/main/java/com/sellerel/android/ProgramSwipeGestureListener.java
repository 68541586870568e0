package com.sellerel.android;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import com.winndixie.rx.android.R;

/**
 * Handles swipes on the banner flipper. It stops auto flipping, moves currentIndex one step with
 * wraparound, animates, then restarts flipping.
 */
final class ProgramSwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final ActivityPatientProgram programActivity;
	
	private ProgramSwipeGestureListener(ActivityPatientProgram programActivity) {
		super();
		this.programActivity = programActivity;
	} // private ProgramSwipeGestureListener(ActivityPatientProgram programActivity)
	
	/**
	 * The byte argument is ignored; this only delegates to the private constructor.
	 */
	ProgramSwipeGestureListener(ActivityPatientProgram programActivity, byte unused) {
		this(programActivity);
	} // ProgramSwipeGestureListener(ActivityPatientProgram programActivity, byte unused)
	
	@Override
	 public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		 // Auto flipping is stopped and any running animation cleared before the index is read, so
		 // the swipe starts from the child actually shown.
		 programActivity.imageFlipper.stopFlipping();
		 programActivity.imageFlipper.clearAnimation();
		 
		 programActivity.currentIndex = programActivity.imageFlipper.getDisplayedChild();
		 
		 // right to left swipe
		if(e1.getX() - e2.getX() > 0 && Math.abs(velocityX) > 0) {
			// Right-to-left steps back, with index 0 wrapping to the last banner (with 4 banners,
			// 0 goes to 3). Any horizontal distance with nonzero velocity counts. The wrap uses
			// the flipper's child count, which may be smaller than banners.length.
			if (programActivity.currentIndex == 0) {
				programActivity.currentIndex = programActivity.imageFlipper.getChildCount() - 1;
				ActivityPatientProgram.updateIndicators(programActivity, programActivity.currentIndex);
			} // if (programActivity.currentIndex == 0)
			else {
				programActivity.currentIndex = programActivity.currentIndex - 1;
				ActivityPatientProgram.updateIndicators(programActivity, programActivity.currentIndex);
			} // else
			
			programActivity.imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(programActivity.context, R.anim.left_out));
			programActivity.imageFlipper.setInAnimation(AnimationUtils.loadAnimation(programActivity.context, R.anim.right_in));
			// The listener must be attached before setDisplayedChild, which triggers the out
			// animation.
			programActivity.imageFlipper.getOutAnimation().setAnimationListener(new ProgramSwipeStartListener(this));
			
			programActivity.imageFlipper.setDisplayedChild(programActivity.currentIndex);
			programActivity.imageFlipper.startFlipping();
		} // if(e1.getX() - e2.getX() > 0 && Math.abs(velocityX) > 0)
		// left to right swipe
		else if(e2.getX() - e1.getX() > 0 && Math.abs(velocityX) > 0) {
			// Left-to-right steps forward, with the last index wrapping to 0 (with 4 banners, 3
			// goes to 0). The wrap uses the flipper's child count, as above.
			if (programActivity.currentIndex == programActivity.imageFlipper.getChildCount() - 1) {
				programActivity.currentIndex = 0;
				ActivityPatientProgram.updateIndicators(programActivity, programActivity.currentIndex);
			} // if (programActivity.currentIndex == programActivity.imageFlipper.getChildCount() - 1)
			else {
				programActivity.currentIndex = programActivity.currentIndex + 1;
				ActivityPatientProgram.updateIndicators(programActivity, programActivity.currentIndex);
			} // else
			
			programActivity.imageFlipper.setOutAnimation(AnimationUtils.loadAnimation(programActivity.context, R.anim.right_out));
			programActivity.imageFlipper.setInAnimation(AnimationUtils.loadAnimation(programActivity.context, R.anim.left_in));
			// This direction uses ProgramSwipeIndexEndListener, which resyncs currentIndex from the
			// displayed child when the animation ends.
			programActivity.imageFlipper.getOutAnimation().setAnimationListener(new ProgramSwipeIndexEndListener(this));
			
			programActivity.imageFlipper.setDisplayedChild(programActivity.currentIndex);
			programActivity.imageFlipper.startFlipping();
		} // else if(e2.getX() - e1.getX() > 0 && Math.abs(velocityX) > 0)
		// down to up swipe
		else if(e1.getY() - e2.getY() > 0 && Math.abs(velocityY) > 0) {
			
		} // else if(e1.getY() - e2.getY() > 0 && Math.abs(velocityY) > 0)
		// up to down swipe
		else if (e2.getY() - e1.getY() > 0 && Math.abs(velocityY) > 0) {
			
		} // else if (e2.getY() - e1.getY() > 0 && Math.abs(velocityY) > 0)
		
		// Returns false even for handled swipes, so the fling is not reported as consumed.
		// Vertical flings change nothing.
		return false;
	} // public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
} // final class ProgramSwipeGestureListener extends GestureDetector.SimpleOnGestureListener
