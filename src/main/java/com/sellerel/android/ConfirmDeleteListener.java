package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
	final DeleteReminderClickListener owner;
	final int index;
	ConfirmDeleteListener(DeleteReminderClickListener owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		// The index must be valid for reminderIds. The request goes through the shared
		// XmlRequestBuilder.responseText to the HTTP activity under request code 0.
		XmlRequestBuilder.responseText = XmlRequestBuilder.deleteRxRefillReminder(owner.activity.reminderIds[this.index]);
		Intent myIntent = new Intent(owner.activity.context, ActivityHTTPRequest.class);
		owner.activity.startActivityForResult(myIntent, 0);
	}
}
