/*
 * Moves the coupon list one page back.
 */
package com.sellerel.android;

import android.view.View;

final class PreviousPageClickListener implements android.view.View.OnClickListener {
   final ActivityCouponsList activity;

   PreviousPageClickListener(final ActivityCouponsList activity) {
      this.activity = activity;
   }

   public final void onClick(final View v) {
      // Page maxPages*(b-1)+1 is the first of batch b: with maxPages 5 and batch 2, page 6 becomes
      // page 5 and loadPage(1) runs.
      if (ActivityCouponsList.currentPage == ActivityCouponsList.maxPages*(activity.batchIndex-1)+1) {
         ActivityCouponsList.currentPage--;
         activity.loadPage(--activity.batchIndex);
      }
      else {
         activity.showPage(--ActivityCouponsList.currentPage);
      }
   }
}
