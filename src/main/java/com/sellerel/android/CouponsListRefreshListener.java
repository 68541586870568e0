package com.sellerel.android;

import android.content.DialogInterface;

final class CouponsListRefreshListener implements DialogInterface.OnClickListener {
	final ActivityCouponsSavedList activity;

	CouponsListRefreshListener(ActivityCouponsSavedList a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Order matters: markDataChanged runs before fetchCoupons loads the list again.
		ActivityCouponsSavedList.markDataChanged(activity);

		activity.fetchCoupons();
	}
}
