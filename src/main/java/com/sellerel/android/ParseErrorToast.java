/*
 * Runnable that ServerRequestTask posts to the UI thread when handling a response throws, showing
 * the same not-logged-in alert as LoginErrorToast.
 */
package com.sellerel.android;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class ParseErrorToast
			implements Runnable
		{

			public final void run()
			{
				AppUtils.showAlert(this.owner.activity.context, R.string.errorGenericNotLogged);
			}

			ParseErrorToast(ServerRequestTask task)
			{
				this.owner = task;
			}

			final ServerRequestTask owner;
		}
