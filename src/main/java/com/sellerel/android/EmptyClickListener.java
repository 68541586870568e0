/*
 * The No button of the scan-refill confirmation. The AlertDialog closes on its own after the
 * button press, and no refill request is sent.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	
	final RefillSubmitClickListener owner;

	EmptyClickListener(RefillSubmitClickListener owner) {
		super();
		this.owner = owner;
	}

	// Declining the confirmation does nothing.
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
