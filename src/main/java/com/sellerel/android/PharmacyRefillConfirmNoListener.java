/*
 * Handles the no button of the refill confirmation, which only closes the dialog and starts no
 * refill request.
 */
package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Declines the refill. Cancelling the dialog sends nothing.
 */
final class PharmacyRefillConfirmNoListener implements DialogInterface.OnClickListener
{
	final RefillConfirmClickListener owner;
	PharmacyRefillConfirmNoListener(RefillConfirmClickListener owner)
	{
		this.owner = owner;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		// Unlike dismiss(), cancel() also triggers any cancel listener set on the dialog.
		dialog.cancel();
	}
}
