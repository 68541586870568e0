/*
 * Steps the shared static page counter back by one before showing that page, so the counter and
 * the shown page match.
 */
package com.sellerel.android;

import android.view.View;

final class CouponsPreviousPageClickListener implements View.OnClickListener {
	final ActivityCouponsSavedList activity;

	CouponsPreviousPageClickListener(ActivityCouponsSavedList a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.showPage(--ActivityCouponsSavedList.currentPage);
	}
}
