package com.sellerel.android.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.winndixie.rx.android.R;

/**
 * Shows a pressed highlight on the balloon while it is touched. A release within 40 px of the
 * press on both axes counts as a tap on the selected item.
 */
final class BalloonTouchListener implements View.OnTouchListener {
    final BalloonItemizedOverlay overlay;
    // Define global values for movement and resources
    float downX = 0, downY = 0;

    BalloonTouchListener(BalloonItemizedOverlay balloonItemizedOverlay) {
        overlay = balloonItemizedOverlay;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // balloon_main_layout is found through the touched view's parent, so it must sit under
        // that parent.
        View parentView = (View) v.getParent();
        View childView = parentView.findViewById(R.id.balloon_main_layout);
        Drawable bg = childView.getBackground();

        // See what action was performed on the balloon
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Button/screen pushed, inverse the highlight
            if (bg.setState(new int[]{
                    android.R.attr.state_pressed
            }))
                bg.invalidateSelf();

            // Record where the touch started
            downX = event.getX();
            downY = event.getY();
            result = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Button/screen no longer pushed - inverse the highlight again
            if (bg.setState(new int[0]))
                bg.invalidateSelf();
            // For example, a press at (100,100) and a release at (130,90) is a tap, while a
            // release at (150,100) is not.
            if (Math.abs(downX - event.getX()) < 40 && Math.abs(downY - event.getY()) < 40)
                overlay.onTapBalloon(overlay.selectedIndex);
            result = true;
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Touch taken away from the balloon - clear the highlight without a tap
            if (bg.setState(new int[0]))
                bg.invalidateSelf();
        }
        // Returning true for the down event is what lets the up event arrive. All other actions
        // return false.
        return result;
    }
}
