package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Negative button of the add-contact confirmation. It only dismisses, so nothing reaches the
 * contacts screen.
 */
final class AddPharmacyContactNoListener implements
		DialogInterface.OnClickListener {

	/** The listener that showed the confirmation dialog */
	final PhoneOptionClickListener owner;

	/**
	 * @param phoneOptionClickListener the listener that showed the confirmation dialog
	 */
	AddPharmacyContactNoListener(
			final PhoneOptionClickListener phoneOptionClickListener) {
		owner = phoneOptionClickListener;
	}

	@Override
	public final void onClick(
			final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
