/*
 * Dialog button listener that finishes the owning callbacks' activity, so closing the
 * service-error alert also closes the screen.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class AlertFinishListener
			implements android.content.DialogInterface.OnClickListener
		{

			public final void onClick(DialogInterface dialoginterface, int i)
			{
				this.owner.activity.finish();
			}

			AlertFinishListener(ActivityCallbacks activity)
			{
				this.owner = activity;
			}

			final ActivityCallbacks owner;
		}
