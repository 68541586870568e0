/*
 * Dialog button handler that closes the saved-coupons list with result code 1 and no data intent.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class CouponsListCancelListener implements DialogInterface.OnClickListener {
	final ActivityCouponsSavedList activity;

	CouponsListCancelListener(ActivityCouponsSavedList a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.setResult(1);

		activity.finish();
	}
}
