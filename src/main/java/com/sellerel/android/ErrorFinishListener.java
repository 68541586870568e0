/*
 * Finishes the task's activity when OK is pressed on the error alert that ServerRequestTask shows
 * after a failed venue request.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ErrorFinishListener
			implements android.content.DialogInterface.OnClickListener
		{

			public final void onClick(DialogInterface dialoginterface, int i)
			{
				this.owner.activity.finish();
			}

			ErrorFinishListener(ServerRequestTask task)
			{
				this.owner = task;
			}

			final ServerRequestTask owner;
		}
