package com.sellerel.android;

import android.content.DialogInterface;

/**
 * No on the refill warning. The body is empty because the AlertDialog button already closes the
 * dialog, and no refill request is started.
 */
final class RefillConfirmNoListener implements
		DialogInterface.OnClickListener {
	
	/** Back-reference to the click listener that triggered this dialog */
	final RefillAtPharmacyClickListener owner;

    /**
     * Constructor — stores the back-reference but does nothing else.
     *
     * @param parent the click listener that triggered this dialog
     */
    RefillConfirmNoListener(
    		final RefillAtPharmacyClickListener parent) {
        owner = parent;
    }

    /**
     * User declined the refill request — no action is taken.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {}
}
