/*
 * Runnable that ServerRequestTask posts to the UI thread when the background request throws, so
 * the not-logged-in alert is shown on that thread.
 */
package com.sellerel.android;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class LoginErrorToast
			implements Runnable
		{

			public final void run()
			{
				AppUtils.showAlert(this.owner.activity.context, R.string.errorGenericNotLogged);
			}

			LoginErrorToast(ServerRequestTask task)
			{
				this.owner = task;
			}

			final ServerRequestTask owner;
		}
