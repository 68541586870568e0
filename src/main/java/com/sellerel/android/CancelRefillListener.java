/*
 * Cancels the refill screen: a click returns result code 0 (Activity.RESULT_CANCELED) with an
 * empty intent and closes the activity, and any exception instead opens ActivityError with the
 * failure stored in its static lastError.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class CancelRefillListener implements View.OnClickListener {
   final ActivityPrescriptionsPharmacyRefill activity;

   private CancelRefillListener(ActivityPrescriptionsPharmacyRefill activity1) {
      this.activity = activity1;
   }

   CancelRefillListener(ActivityPrescriptionsPharmacyRefill activity1, byte ignored) {
      this(activity1);
   }

   @Override
   public final void onClick(View view) {
      try {
         Intent intent = new Intent();
         // The result is set before finish so that it is the one delivered to the caller's
         // onActivityResult.
         this.activity.setResult(0, intent);
         this.activity.finish();
      } catch (Exception e) {
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
         Intent error_intent = new Intent(this.activity.context, ActivityError.class);
         error_intent.putExtra("severity", 0);
         this.activity.startActivity(error_intent);
      }

   }
}
