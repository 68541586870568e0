/*
 * Switches a two-option radio group to its first option on touch: the primary button is checked,
 * the secondary cleared, the first two spinners enabled and the third disabled.
 */
package com.sellerel.android;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

final class FirstOptionTouchListener implements View.OnTouchListener {
   final ActivityPrescriptionsDosageReminderHours hours;
   final Spinner secondSpinner;
   final Spinner thirdSpinner;
   final RadioButton secondaryButton;
   final RadioButton primaryButton;
   final Spinner firstSpinner;

   FirstOptionTouchListener(ActivityPrescriptionsDosageReminderHours hours1, RadioButton primaryButton1, RadioButton secondaryButton1, Spinner firstSpinner1, Spinner secondSpinner1, Spinner thirdSpinner1) {
      this.hours = hours1;
      this.primaryButton = primaryButton1;
      this.secondaryButton = secondaryButton1;
      this.firstSpinner = firstSpinner1;
      this.secondSpinner = secondSpinner1;
      this.thirdSpinner = thirdSpinner1;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Nothing changes when the primary button is already checked, so repeated touches leave the
      // spinners as they are.
      if(!this.primaryButton.isChecked()) {
         this.primaryButton.setChecked(true);
         this.secondaryButton.setChecked(false);
         this.firstSpinner.setEnabled(true);
         this.secondSpinner.setEnabled(true);
         this.thirdSpinner.setEnabled(false);
      }

      // Returning false leaves the touch unconsumed, so the touched view still gets its normal
      // handling.
      return false;
   }
}
