/*
 * View click listener that cancels the dialog it was built with, so a tap on its view closes that
 * dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class CancelListener
			implements View.OnClickListener
		{

			public final void onClick(View v)
			{
				// cancel, unlike dismiss, also fires any cancel listener set on the dialog.
				this.dialog.cancel();
			}

			CancelListener(CheckinClickListener fourSqare,Dialog dialog)
			{
				this.fourSqare = fourSqare;
				this.dialog = dialog;
			}
			final CheckinClickListener fourSqare;
			final Dialog dialog;
		}
