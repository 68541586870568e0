/*
 * Finishes the owning callbacks' activity when the setup-canceled alert's button is pressed,
 * whichever button or dialog fired it.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class CancelFinishListener
			implements android.content.DialogInterface.OnClickListener
		{

			public final void onClick(DialogInterface dialoginterface, int i)
			{
				this.owner.activity.finish();
			}

			CancelFinishListener(ActivityCallbacks activity)
			{
				this.owner = activity;
			}

			final ActivityCallbacks owner;
		}
