/*
 * Starts the verification-code HTTP request on the account-setup activity whenever the attached
 * view is clicked, with no checks of its own.
 */
package com.sellerel.android;

import android.view.View;

final class VerificationCodeClickListener implements android.view.View.OnClickListener {
   final ActivityAccountSetupVerificationCode activity;

   VerificationCodeClickListener(final ActivityAccountSetupVerificationCode activity) {
      this.activity = activity;
   }

   public final void onClick(final View v) {
      activity.startHttpRequest();
   }
}
