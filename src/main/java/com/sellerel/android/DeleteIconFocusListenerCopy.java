/*
 * Swaps a delete icon between its focused and normal images as its view gains or loses focus, and
 * turns a press that gains focus into a click.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.ImageView;

import com.winndixie.rx.android.R;

final class DeleteIconFocusListenerCopy implements View.OnFocusChangeListener {
   final ActivityPrescriptionsDosageReminderHours activity;
   final ImageView imageView;

   DeleteIconFocusListenerCopy(ActivityPrescriptionsDosageReminderHours hours, ImageView imageView1) {
      this.activity = hours;
      this.imageView = imageView1;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      if(hasFocus) {
         this.imageView.setImageResource(R.drawable.icon_delete_focused);
         if(view.isPressed()) {
            // When a press only moved focus to the view, performClick still runs its click
            // listener, so one tap is enough.
            view.performClick();
         }
      } else {
         this.imageView.setImageResource(R.drawable.icon_delete);
      }

   }
}
