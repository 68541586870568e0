/*
 * Sends a delete request for the confirmed coupon, then starts the HTTP request screen with
 * request code 1.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class CouponDeleteConfirmListener implements DialogInterface.OnClickListener {
	final CouponDeleteClickListener parent;

	CouponDeleteConfirmListener(CouponDeleteClickListener p) {
		parent = p;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The row position counts within the shown page of 20, so it is turned into a full-list
		// index: page 2, row 3 gives 23.
		int offset = ((ActivityCouponsSavedList.currentPage - 1) * 20) + parent.position;

		XmlRequestBuilder.responseText = XmlRequestBuilder.deleteCoupon(parent.adapter.activity.couponIds[offset]);

		Intent intent = new Intent(parent.adapter.activity.context, ActivityHTTPRequest.class);

		parent.adapter.activity.startActivityForResult(intent, 1);
	}
}
