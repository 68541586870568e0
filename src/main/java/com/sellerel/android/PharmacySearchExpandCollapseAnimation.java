/*
 * Animates a view's height between zero and a target height, growing when expanding and shrinking
 * when collapsing, and hides the view with GONE once a collapse ends.
 */
package com.sellerel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class PharmacySearchExpandCollapseAnimation extends Animation {
	
	// Declarations
	final View view;
    final int targetHeight;
    final boolean expanding;
    
    // Constructs
    PharmacySearchExpandCollapseAnimation(boolean willExpand, int height, View animatedView) {
        expanding = willExpand;
        targetHeight = height;
        view = animatedView;
    }
  
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        final int newHeight;
        
        if (expanding) {
            // Height scales with interpolated time; for a target of 200 at time 0.25, expanding
            // gives 50 and collapsing gives 150.
            newHeight = (int) (targetHeight * interpolatedTime);
        } else {
            newHeight = (int) (targetHeight * (1 - interpolatedTime));
        }
        
        // Writing the layout params directly needs requestLayout for each frame's height to take
        // effect.
        view.getLayoutParams().height = newHeight;
        view.requestLayout();

        // Hide the view once collapsing has finished
        if (interpolatedTime == 1 && expanding == false){
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean willChangeBounds() {
        // Tells the framework the view's bounds change on every frame.
        return true;
    }

}
