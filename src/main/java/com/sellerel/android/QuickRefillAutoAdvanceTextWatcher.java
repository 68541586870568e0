package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher implementation for control of focus in the quick refill activity.
 * 
 * @category Activities
 */
final class QuickRefillAutoAdvanceTextWatcher implements TextWatcher {

	/**
	 * The activity in which this event handler is being used; passed to the
	 * constructor.
	 */
	@SuppressWarnings("InnerClassFieldHidesOuterClassField")
	final ActivityQuickRefill refillActivity;

	/** The view in which the user is entering digits. */
	@SuppressWarnings("InnerClassFieldHidesOuterClassField")
	View sourceView;

	/** The desired number of digits in the specified view. */
	int maxLength;

        /** True to change focus to the down-adjacency, false to change focus to the right-adjacency. */
        boolean focusDown;

	/**
	 * Constructor; used to set the activity and source view to which
	 * this handler pertains.
	 * 
	 * @param activity
	 *            the activity in which this handler is being used; should be
	 *            ActivityQuickRefill.
	 * @param sourceView
	 *            the source text field being handled for focus control.
	 */
	@SuppressWarnings("LeakingThisInConstructor")
	public QuickRefillAutoAdvanceTextWatcher(ActivityQuickRefill activity, View sourceView) {

		// Cache the input arguments as instance members.
		this.refillActivity = activity;
		this.sourceView = sourceView;
                // Focus advances only once the field holds exactly this many characters; ten
                // matches the ten-digit check in the mobile number listeners.
                this.maxLength = 10;
                this.focusDown = true;

	}

        /**
         * Both of these callbacks are required by TextWatcher but do nothing; all focus handling
         * happens in onTextChanged.
         */
        @Override
        public final void afterTextChanged(Editable s) {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

                // Equality, not >=, is deliberate: text that jumps past the limit (for example, a
                // paste) does not advance. Deleting back down to exactly the limit advances focus
                // again.
                if (s.length() == this.maxLength) {
                        // The constructor always sets focusDown to true. The source view must
                        // declare a next-focus id in the chosen direction for the lookup to find a
                        // view.
                        if (this.focusDown)
                                this.refillActivity.findViewById(this.sourceView.getNextFocusDownId()).requestFocus();
                        else
                                this.refillActivity.findViewById(this.sourceView.getNextFocusRightId()).requestFocus();
                }

        }

}
