package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Positive button listener for the hide-zero-refill confirmation.
 * Sets the `hideZeroRefillPrescriptions` flag to "1".
 */
final class HideZeroRefillsOkListener implements DialogInterface.OnClickListener {

	/** Back-reference to the check listener that opened this confirmation dialog */
	final HideZeroRefillsCheckListener owner;

	/**
	 * Constructor.
	 *
	 * @param parent the check listener that owns this dialog
	 */
	HideZeroRefillsOkListener(final HideZeroRefillsCheckListener parent) {
		owner = parent;
	}

	/**
	 * User confirmed - enable hiding zero-refill prescriptions.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Only the activity field changes here. The checkbox is not touched and nothing is saved,
		// so the value counts wherever the activity later reads it.
		owner.activity.hideZeroRefillPrescriptions = "1";
	}
}
