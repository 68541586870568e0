/*
 * On touch, when the primary button is unchecked, checks it, clears the secondary button, disables
 * the first two spinners and enables the third.
 */
package com.sellerel.android;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

final class SecondOptionTouchListener implements View.OnTouchListener {
   final ActivityPrescriptionsDosageReminderHours hours;
   final Spinner secondSpinner;
   final Spinner thirdSpinner;
   final RadioButton secondaryButton;
   final RadioButton primaryButton;
   final Spinner firstSpinner;

   SecondOptionTouchListener(ActivityPrescriptionsDosageReminderHours hours1, RadioButton primaryButton1, RadioButton secondaryButton1, Spinner firstSpinner1, Spinner secondSpinner1, Spinner thirdSpinner1) {
      this.hours = hours1;
      this.primaryButton = primaryButton1;
      this.secondaryButton = secondaryButton1;
      this.firstSpinner = firstSpinner1;
      this.secondSpinner = secondSpinner1;
      this.thirdSpinner = thirdSpinner1;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // State is left as it is once the primary button is already checked, so repeated touches
      // change nothing.
      if(!this.primaryButton.isChecked()) {
         this.primaryButton.setChecked(true);
         this.secondaryButton.setChecked(false);
         this.firstSpinner.setEnabled(false);
         this.secondSpinner.setEnabled(false);
         this.thirdSpinner.setEnabled(true);
      }

      // Returning false means the touch is not consumed and still reaches the view's own handling.
      return false;
   }
}
