/*
 * Text watcher for the coupon details screen. It shows the given view while the watched field
 * holds any text and hides it once the field is empty.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CouponDetailsClearButtonVisibilityWatcher implements TextWatcher {
   final ActivityCouponsDetails activity;
   View view;

   public CouponDetailsClearButtonVisibilityWatcher(final ActivityCouponsDetails activity, final View view) {
      this.activity = activity;
     this.view = view;
   }

   /**
    * Only onTextChanged acts. It runs on every edit, including text set from code.
    */
   public final void afterTextChanged(final Editable s) {
   }

   public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
   }

   /**
    * INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
    * typing.
    */
   public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
     // s is the whole new text, so a length of zero means the field was just emptied, e.g. by
     // deleting its last character.
     if (s.length() != 0) {
       view.setVisibility(View.VISIBLE);
     }
     else {
       view.setVisibility(View.INVISIBLE);
     }
   }
}
