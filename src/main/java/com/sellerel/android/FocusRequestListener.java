package com.sellerel.android;

import android.view.View;

/**
 * The <code>FocusRequestListener</code> class is an event listener that
 * overrides the method <code>onFocusChange</code> and is used to process focus
 * change events of views within the parent
 * {@link ActivityCouponsSavedCoverFlow} view. A focusable view that gains the
 * focus requests it and, if it is clickable and pressed, performs a click;
 * otherwise its focus is cleared.
 *
 */
final class FocusRequestListener implements View.OnFocusChangeListener {
    /** The reference to the current activity instance. */
    final ActivityCouponsSavedCoverFlow flow;

    /**
     * Creates an instance of the <code>FocusRequestListener</code> class with
     * the reference to the activity through which the current listener is being
     * set.
     *
     * @param parent
     *            The reference to the current activity instance.
     */
    FocusRequestListener(final ActivityCouponsSavedCoverFlow parent) {
        // The activity reference is stored but not needed to handle focus changes.
        flow = parent;
    }

    @Override
    public void onFocusChange(final View identifier, final boolean hasFocus) {
        // Non-focusable views, and views that lose focus, both end in clearFocus.
        if (identifier.isFocusable() && hasFocus) {
            identifier.requestFocus();

            // A click is performed only while the view is also pressed, so gaining focus alone
            // does not click.
            if (identifier.isClickable() && identifier.isPressed()) {
                identifier.performClick();
            }
        } else {
            identifier.clearFocus();
        }
    }
}
