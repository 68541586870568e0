/*
 * On click, starts the Facebook share for the open coupon, passing its actualurl and validto
 * entries from the activity's couponDetails map as strings.
 */
package com.sellerel.android;

import android.view.View;

final class CouponRedeemClickListener implements android.view.View.OnClickListener {
   final ActivityCouponsDetails activity;

   CouponRedeemClickListener(final ActivityCouponsDetails activity) {
      this.activity = activity;
   }

   public final void onClick(final View v) {
      activity.shareOnFacebook((String) activity.couponDetails.get("actualurl"), (String) activity.couponDetails.get("validto"));
   }
}
