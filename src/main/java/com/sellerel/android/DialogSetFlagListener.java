package com.sellerel.android;

import android.content.DialogInterface;

final class DialogSetFlagListener implements DialogInterface.OnClickListener
{
	final HideExpiredListener owner;
	DialogSetFlagListener(HideExpiredListener owner)
	{
		this.owner = owner;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		// Only sets hideExpiredPrescriptions to "1". No request is sent from here.
		owner.activity.hideExpiredPrescriptions = "1";
	}
}
