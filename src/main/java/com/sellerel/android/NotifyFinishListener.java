/*
 * Finishes the callbacks' activity when the button on the API-error alert is pressed, so the
 * screen closes after the message is read.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class NotifyFinishListener
			implements android.content.DialogInterface.OnClickListener
		{

			public final void onClick(DialogInterface dialoginterface, int i)
			{
				this.owner.activity.finish();
			}

			NotifyFinishListener(ActivityCallbacks ActivityCallbacks)
			{
				this.owner = ActivityCallbacks;
			}

			final ActivityCallbacks owner;
		}
