/*
 * Handles OK on the share-success dialog by following four parent links back to the coupon details
 * activity and asking it to reload saved coupons.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class CouponDetailsShareSuccessOkListener implements DialogInterface.OnClickListener {
    final ShowShareSuccessDialog parent;

    CouponDetailsShareSuccessOkListener(final ShowShareSuccessDialog parent) {
       this.parent = parent;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
       parent.parent.parent.parent.activity.requestSavedCoupons();
    }
}
