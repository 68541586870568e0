/*
 * Switches a delete icon between its focused and normal images as focus changes, and turns a press
 * seen during a focus change into a click.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.ImageView;

import com.winndixie.rx.android.R;

final class DeleteNotificationFocusListener implements View.OnFocusChangeListener {
    final ActivityHomePage homePage;

    DeleteNotificationFocusListener(ActivityHomePage activity) {
        homePage = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // A pressed view gets the focused image even without focus, and v must be an ImageView or
        // the cast throws.
        if (hasFocus || v.isPressed()) {
            ((ImageView) v).setImageResource(R.drawable.ic_delete_small_focused);

            // performClick runs the view's click listener.
            if (v.isPressed()) {
                v.performClick();
            }
        } else {
            ((ImageView) v).setImageResource(R.drawable.ic_delete_small);
        }
    }
}
