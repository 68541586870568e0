/*
 * Moves the coupon list one page forward.
 */
package com.sellerel.android;

import android.view.View;

final class NextPageClickListener implements android.view.View.OnClickListener {
   final ActivityCouponsList activity;

   NextPageClickListener(final ActivityCouponsList activity) {
      this.activity = activity;
   }

   public final void onClick(final View v) {
      // Each batch holds maxPages pages: with maxPages 5, batch 2 and page 10 with more coupons,
      // page becomes 11 and batch 3 is loaded; otherwise the next page is shown.
      if (activity.hasMoreCoupons && ActivityCouponsList.currentPage == ActivityCouponsList.maxPages * activity.batchIndex) {
         ActivityCouponsList.currentPage++;
         activity.loadPage(++activity.batchIndex);
      }
      else {
         activity.showPage(++ActivityCouponsList.currentPage);
      }
   }
}
